/*
 * Inflates the activity_act_add_task_backup layout and exposes its root plus seventeen named views
 * as final public fields. Among them are Spinners, table layouts and rows, floating action
 * buttons, a RecyclerView, an EditText and TextViews. Both inflate overloads funnel into bind,
 * which resolves each ID against the root in declaration order and only then runs the private
 * constructor, so a returned binding has every field non-null. The first ID not found stops bind
 * with a NullPointerException naming that ID. clMain is never looked up; it is the root view
 * itself, cast to ConstraintLayout.
 */
package com.meldador.sss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public final class ActivityActAddTaskBackupBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. It is the same object as clMain, because bind fills both from
   * the one rootView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnScan;

  /**
   * Refers to the root rather than to a child, since bind takes it by casting rootView instead of
   * by an ID lookup. getRoot() and clMain therefore return the identical view.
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
  public final TableLayout tlTemplateTable;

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

  private ActivityActAddTaskBackupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnScan, @NonNull ConstraintLayout clMain, @NonNull CoordinatorLayout clayout,
      @NonNull EditText etID, @NonNull FloatingActionButton fabSelectGallery,
      @NonNull FloatingActionButton fabTakePicture, @NonNull RecyclerView rvGallery,
      @NonNull Spinner spCustomers, @NonNull Spinner spID, @NonNull Spinner spTemplates,
      @NonNull TableLayout tableLayout, @NonNull TableLayout tlTemplateTable,
      @NonNull TableRow trCustomers, @NonNull TableRow trTemplates, @NonNull TextView tvID,
      @NonNull TextView tvNumImages, @NonNull TextView tvStatus) {
    // Only bind calls this constructor, once every lookup has returned non-null. The arguments are
    // stored without further checks.
    this.rootView = rootView;
    this.btnScan = btnScan;
    this.clMain = clMain;
    this.clayout = clayout;
    this.etID = etID;
    this.fabSelectGallery = fabSelectGallery;
    this.fabTakePicture = fabTakePicture;
    this.rvGallery = rvGallery;
    this.spCustomers = spCustomers;
    this.spID = spID;
    this.spTemplates = spTemplates;
    this.tableLayout = tableLayout;
    this.tlTemplateTable = tlTemplateTable;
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
  public static ActivityActAddTaskBackupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root's layout_ attributes produce no layout params
    // and nothing is attached until a caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActAddTaskBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent only provides layout params. Attaching
    // happens in the addView below, which dereferences parent, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_act_add_task_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActAddTaskBackupBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // btnScan is resolved before the root is cast for clMain. A layout lacking btnScan therefore
      // fails with the missing-ID NullPointerException before any ClassCastException could occur.
      id = R.id.btnScan;
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      // No null check is needed because rootView is a @NonNull parameter. A root that is not a
      // ConstraintLayout throws ClassCastException here instead of the missing-ID exception.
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

      id = R.id.tlTemplateTable;
      TableLayout tlTemplateTable = ViewBindings.findChildViewById(rootView, id);
      if (tlTemplateTable == null) {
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

      // rootView is cast again for the root field; the result is the same object already held in
      // clMain.
      return new ActivityActAddTaskBackupBinding((ConstraintLayout) rootView, btnScan, clMain,
          clayout, etID, fabSelectGallery, fabTakePicture, rvGallery, spCustomers, spID,
          spTemplates, tableLayout, tlTemplateTable, trCustomers, trTemplates, tvID, tvNumImages,
          tvStatus);
    }
    // id still holds the ID that failed. For example, if btnScan through spID were all found but
    // spTemplates was not, id equals R.id.spTemplates and the message ends with a resource name
    // ending in id/spTemplates.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
