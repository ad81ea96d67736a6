/*
 * Binds the views of the activity_act_task_details layout to typed final fields. Both inflate
 * methods build the tree from that layout and pass its root to bind; bind can also wrap a tree
 * inflated elsewhere. bind looks up all seventeen children by id in alphabetical order, stops at
 * the first one not found and throws, so a returned binding has every field set. No child is taken
 * from the root directly here; the root is only cast to ConstraintLayout when the binding is
 * built.
 */
package com.meldador.sss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldador.sss.R;

/**
 * The fields are final and set once, so the binding describes the tree passed to bind and is not
 * refreshed if views are later replaced.
 */
public final class ActivityActTaskDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBarcode;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TableLayout tlExtras;

  @NonNull
  public final TableLayout tlMain;

  /**
   * Typed as TableRow, so the id must resolve to a TableRow or a subclass; any other view type
   * makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final TableRow trDeleteAfter;

  @NonNull
  public final TextView tvCreated;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvCustomerLabel;

  @NonNull
  public final TextView tvDeleteAfter;

  @NonNull
  public final TextView tvNumImages;

  @NonNull
  public final TextView tvOrderID;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTemplate;

  @NonNull
  public final TextView tvTemplateLabel;

  @NonNull
  public final TextView tvUploaded;

  /**
   * Private; only bind creates instances, and only after every lookup has returned a non-null
   * view.
   */
  private ActivityActTaskDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBarcode, @NonNull RecyclerView rvImages, @NonNull TextView textView4,
      @NonNull TextView textView8, @NonNull TableLayout tlExtras, @NonNull TableLayout tlMain,
      @NonNull TableRow trDeleteAfter, @NonNull TextView tvCreated, @NonNull TextView tvCustomer,
      @NonNull TextView tvCustomerLabel, @NonNull TextView tvDeleteAfter,
      @NonNull TextView tvNumImages, @NonNull TextView tvOrderID, @NonNull TextView tvStatus,
      @NonNull TextView tvTemplate, @NonNull TextView tvTemplateLabel,
      @NonNull TextView tvUploaded) {
    this.rootView = rootView;
    this.ivBarcode = ivBarcode;
    this.rvImages = rvImages;
    this.textView4 = textView4;
    this.textView8 = textView8;
    this.tlExtras = tlExtras;
    this.tlMain = tlMain;
    this.trDeleteAfter = trDeleteAfter;
    this.tvCreated = tvCreated;
    this.tvCustomer = tvCustomer;
    this.tvCustomerLabel = tvCustomerLabel;
    this.tvDeleteAfter = tvDeleteAfter;
    this.tvNumImages = tvNumImages;
    this.tvOrderID = tvOrderID;
    this.tvStatus = tvStatus;
    this.tvTemplate = tvTemplate;
    this.tvTemplateLabel = tvTemplateLabel;
    this.tvUploaded = tvUploaded;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // After the one-argument inflate this root is detached, so the caller must attach or display
    // it.
    return rootView;
  }

  @NonNull
  public static ActivityActTaskDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container until it is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActTaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes inflate return the layout's own root; a supplied parent only provides
    // layout params, and attaching is done by hand in the next step.
    View root = inflater.inflate(R.layout.activity_act_task_details, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActTaskDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Labeled block: each null lookup breaks out with id left at that view's id, skipping the
    // return; completing the block always returns.
    missingId: {
      id = R.id.ivBarcode;
      // Each lookup searches the descendants below the root, so a view nested inside one of the
      // tables is found like any direct child.
      ImageView ivBarcode = ViewBindings.findChildViewById(rootView, id);
      if (ivBarcode == null) {
        break missingId;
      }

      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.tlExtras;
      TableLayout tlExtras = ViewBindings.findChildViewById(rootView, id);
      if (tlExtras == null) {
        break missingId;
      }

      id = R.id.tlMain;
      TableLayout tlMain = ViewBindings.findChildViewById(rootView, id);
      if (tlMain == null) {
        break missingId;
      }

      // Each typed assignment also checks the view's class, so an id bound to the wrong widget
      // type fails with ClassCastException rather than the missing-view error.
      id = R.id.trDeleteAfter;
      TableRow trDeleteAfter = ViewBindings.findChildViewById(rootView, id);
      if (trDeleteAfter == null) {
        break missingId;
      }

      id = R.id.tvCreated;
      TextView tvCreated = ViewBindings.findChildViewById(rootView, id);
      if (tvCreated == null) {
        break missingId;
      }

      id = R.id.tvCustomer;
      TextView tvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tvCustomerLabel;
      TextView tvCustomerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerLabel == null) {
        break missingId;
      }

      id = R.id.tvDeleteAfter;
      TextView tvDeleteAfter = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAfter == null) {
        break missingId;
      }

      id = R.id.tvNumImages;
      TextView tvNumImages = ViewBindings.findChildViewById(rootView, id);
      if (tvNumImages == null) {
        break missingId;
      }

      id = R.id.tvOrderID;
      TextView tvOrderID = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderID == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTemplate;
      TextView tvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplate == null) {
        break missingId;
      }

      id = R.id.tvTemplateLabel;
      TextView tvTemplateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateLabel == null) {
        break missingId;
      }

      id = R.id.tvUploaded;
      TextView tvUploaded = ViewBindings.findChildViewById(rootView, id);
      if (tvUploaded == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout is detected only
      // after all seventeen lookups have succeeded.
      return new ActivityActTaskDetailsBinding((ConstraintLayout) rootView, ivBarcode, rvImages,
          textView4, textView8, tlExtras, tlMain, trDeleteAfter, tvCreated, tvCustomer,
          tvCustomerLabel, tvDeleteAfter, tvNumImages, tvOrderID, tvStatus, tvTemplate,
          tvTemplateLabel, tvUploaded);
    }
    // Reached only by break. With textView8 and tvUploaded both absent, the lookups stop at
    // textView8, so it is the only name reported.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName renders the id as package:type/entry, so the message shows which layout id
    // is missing instead of a bare integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
