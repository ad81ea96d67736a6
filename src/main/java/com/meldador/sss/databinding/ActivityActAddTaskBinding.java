/*
 * Inflates the activity_act_add_task layout and exposes its root plus eighteen named views as
 * final public fields. Among them are two ImageViews, three Spinners, a TableLayout with two
 * TableRows, floating action buttons, a RecyclerView, an EditText and TextViews. Both inflate
 * overloads pass the inflated root to bind, which finds each child by ID in declaration order and
 * constructs the binding only when all lookups succeed. The first missing ID raises a
 * NullPointerException carrying its resource name. clMain comes from casting the root itself, not
 * from a lookup.
 */
package com.meldador.sss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meldador.sss.R;

public final class ActivityActAddTaskBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot. bind passes the same rootView object to this field and to
   * clMain.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnScan;

  /**
   * Is the root view, not a child: bind obtains it by casting rootView, so clMain and getRoot()
   * return one and the same object.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final CoordinatorLayout clayout;

  @NonNull
  public final EditText etID;

  @NonNull
  public final FloatingActionButton fabSelectGallery;

  @NonNull
  public final FloatingActionButton fabTakePicture;

  @NonNull
  public final ImageView ivBarcode;

  @NonNull
  public final ImageView ivSDCard;

  @NonNull
  public final RecyclerView rvGallery;

  @NonNull
  public final Spinner spCustomers;

  @NonNull
  public final Spinner spID;

  @NonNull
  public final Spinner spTemplates;

  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final TableRow trCustomers;

  @NonNull
  public final TableRow trTemplates;

  @NonNull
  public final TextView tvID;

  @NonNull
  public final TextView tvNumImages;

  @NonNull
  public final TextView tvStatus;

  private ActivityActAddTaskBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnScan,
      @NonNull ConstraintLayout clMain, @NonNull CoordinatorLayout clayout, @NonNull EditText etID,
      @NonNull FloatingActionButton fabSelectGallery, @NonNull FloatingActionButton fabTakePicture,
      @NonNull ImageView ivBarcode, @NonNull ImageView ivSDCard, @NonNull RecyclerView rvGallery,
      @NonNull Spinner spCustomers, @NonNull Spinner spID, @NonNull Spinner spTemplates,
      @NonNull TableLayout tableLayout, @NonNull TableRow trCustomers, @NonNull TableRow trTemplates,
      @NonNull TextView tvID, @NonNull TextView tvNumImages, @NonNull TextView tvStatus) {
    // Only bind reaches this constructor, after all eighteen child lookups have produced non-null
    // views. Nothing is validated here.
    this.rootView = rootView;
    this.btnScan = btnScan;
    this.clMain = clMain;
    this.clayout = clayout;
    this.etID = etID;
    this.fabSelectGallery = fabSelectGallery;
    this.fabTakePicture = fabTakePicture;
    this.ivBarcode = ivBarcode;
    this.ivSDCard = ivSDCard;
    this.rvGallery = rvGallery;
    this.spCustomers = spCustomers;
    this.spID = spID;
    this.spTemplates = spTemplates;
    this.tableLayout = tableLayout;
    this.trCustomers = trCustomers;
    this.trTemplates = trTemplates;
    this.tvID = tvID;
    this.tvNumImages = tvNumImages;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActAddTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root element's layout_ attributes yield no layout
    // params; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActAddTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so the inflater only borrows parent for layout params. The
    // addView below does the attaching, which requires parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_act_add_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActAddTaskBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // The btnScan lookup runs before the clMain cast, so a layout without btnScan reports the
      // missing-ID NullPointerException even if its root is not a ConstraintLayout.
      id = R.id.btnScan;
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      // No lookup or null check is made for clMain. If the root is some other view class, bind
      // throws ClassCastException here rather than the missing-ID exception.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.clayout;
      CoordinatorLayout clayout = ViewBindings.findChildViewById(rootView, id);
      if (clayout == null) {
        break missingId;
      }

      id = R.id.etID;
      EditText etID = ViewBindings.findChildViewById(rootView, id);
      if (etID == null) {
        break missingId;
      }

      id = R.id.fabSelectGallery;
      FloatingActionButton fabSelectGallery = ViewBindings.findChildViewById(rootView, id);
      if (fabSelectGallery == null) {
        break missingId;
      }

      id = R.id.fabTakePicture;
      FloatingActionButton fabTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (fabTakePicture == null) {
        break missingId;
      }

      // ivBarcode and ivSDCard are required like every other field. Absence of either one stops
      // bind here, before rvGallery and the later views are looked up.
      id = R.id.ivBarcode;
      ImageView ivBarcode = ViewBindings.findChildViewById(rootView, id);
      if (ivBarcode == null) {
        break missingId;
      }

      id = R.id.ivSDCard;
      ImageView ivSDCard = ViewBindings.findChildViewById(rootView, id);
      if (ivSDCard == null) {
        break missingId;
      }

      id = R.id.rvGallery;
      RecyclerView rvGallery = ViewBindings.findChildViewById(rootView, id);
      if (rvGallery == null) {
        break missingId;
      }

      id = R.id.spCustomers;
      Spinner spCustomers = ViewBindings.findChildViewById(rootView, id);
      if (spCustomers == null) {
        break missingId;
      }

      id = R.id.spID;
      Spinner spID = ViewBindings.findChildViewById(rootView, id);
      if (spID == null) {
        break missingId;
      }

      id = R.id.spTemplates;
      Spinner spTemplates = ViewBindings.findChildViewById(rootView, id);
      if (spTemplates == null) {
        break missingId;
      }

      id = R.id.tableLayout;
      TableLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.trCustomers;
      TableRow trCustomers = ViewBindings.findChildViewById(rootView, id);
      if (trCustomers == null) {
        break missingId;
      }

      id = R.id.trTemplates;
      TableRow trTemplates = ViewBindings.findChildViewById(rootView, id);
      if (trTemplates == null) {
        break missingId;
      }

      id = R.id.tvID;
      TextView tvID = ViewBindings.findChildViewById(rootView, id);
      if (tvID == null) {
        break missingId;
      }

      id = R.id.tvNumImages;
      TextView tvNumImages = ViewBindings.findChildViewById(rootView, id);
      if (tvNumImages == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root is cast a second time for the private root field, yielding the same object as
      // clMain.
      return new ActivityActAddTaskBinding((ConstraintLayout) rootView, btnScan, clMain, clayout,
          etID, fabSelectGallery, fabTakePicture, ivBarcode, ivSDCard, rvGallery, spCustomers, spID,
          spTemplates, tableLayout, trCustomers, trTemplates, tvID, tvNumImages, tvStatus);
    }
    // id is left at the ID that failed. For example, if everything from btnScan to trCustomers
    // were found but trTemplates was absent, id is R.id.trTemplates and the exception message ends
    // with a name ending in id/trTemplates.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
