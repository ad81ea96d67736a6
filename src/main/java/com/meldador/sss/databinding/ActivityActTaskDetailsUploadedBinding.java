/*
 * Binds the views of the activity_act_task_details_uploaded layout to typed final fields, a
 * smaller set than the task details binding. The inflate methods create the tree from that layout
 * and pass its root to bind, which can also wrap a tree inflated elsewhere. bind checks each of
 * the nine required ids in alphabetical order and throws on the first one not found, so a returned
 * binding has no null fields. The root must be a ConstraintLayout.
 */
package com.meldador.sss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldador.sss.R;

public final class ActivityActTaskDetailsUploadedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TableLayout tlMain;

  @NonNull
  public final TextView tvCreated;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvNumImages;

  @NonNull
  public final TextView tvOrderID;

  @NonNull
  public final TextView tvTemplate;

  /**
   * Private; instances come only from bind once all nine lookups have succeeded.
   */
  private ActivityActTaskDetailsUploadedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView2, @NonNull RecyclerView rvImages, @NonNull TextView textView8,
      @NonNull TableLayout tlMain, @NonNull TextView tvCreated, @NonNull TextView tvCustomer,
      @NonNull TextView tvNumImages, @NonNull TextView tvOrderID, @NonNull TextView tvTemplate) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.rvImages = rvImages;
    this.textView8 = textView8;
    this.tlMain = tlMain;
    this.tvCreated = tvCreated;
    this.tvCustomer = tvCustomer;
    this.tvNumImages = tvNumImages;
    this.tvOrderID = tvOrderID;
    this.tvTemplate = tvTemplate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // A detached root after the one-argument inflate, which the caller must attach or display
    // itself.
    return rootView;
  }

  @NonNull
  public static ActivityActTaskDetailsUploadedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActTaskDetailsUploadedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root and not the parent;
    // the parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_act_task_details_uploaded, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActTaskDetailsUploadedBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks out with id naming that view; only a full pass reaches the return.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.tlMain;
      TableLayout tlMain = ViewBindings.findChildViewById(rootView, id);
      if (tlMain == null) {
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

      id = R.id.tvTemplate;
      TextView tvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplate == null) {
        break missingId;
      }

      // The root is cast here, so a root of another type throws ClassCastException after every
      // lookup has passed.
      return new ActivityActTaskDetailsUploadedBinding((ConstraintLayout) rootView, imageView2,
          rvImages, textView8, tlMain, tvCreated, tvCustomer, tvNumImages, tvOrderID, tvTemplate);
    }
    // Only the first missing id in lookup order is reported: if both rvImages and tvTemplate are
    // absent, only rvImages is named.
    String missingId = rootView.getResources().getResourceName(id);
    // The package:type/entry form from getResourceName identifies the exact missing resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
