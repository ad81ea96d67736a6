/*
 * Binds the uploaded_item layout: a ConstraintLayout root containing a CardView and five
 * TextViews, each exposed as a final field. Both inflate overloads inflate the layout and pass the
 * root to bind. bind looks up all six children in order and builds the binding only when every one
 * is present. Otherwise it throws a NullPointerException naming the first id it could not find.
 */
package com.meldador.sss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldador.sss.R;

public final class UploadedItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvUploaded;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvID;

  @NonNull
  public final TextView tvNumImages;

  @NonNull
  public final TextView tvTemplate;

  @NonNull
  public final TextView tvTimestamp;

  private UploadedItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvUploaded,
      @NonNull TextView tvCustomer, @NonNull TextView tvID, @NonNull TextView tvNumImages,
      @NonNull TextView tvTemplate, @NonNull TextView tvTimestamp) {
    this.rootView = rootView;
    this.cvUploaded = cvUploaded;
    this.tvCustomer = tvCustomer;
    this.tvID = tvID;
    this.tvNumImages = tvNumImages;
    this.tvTemplate = tvTemplate;
    this.tvTimestamp = tvTimestamp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the call returns the item's own root for bind. When
    // attachToParent is true the root is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.uploaded_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadedItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches beneath the root. The TextViews can therefore sit inside
      // cvUploaded or elsewhere under the ConstraintLayout and still be found.
      id = R.id.cvUploaded;
      CardView cvUploaded = ViewBindings.findChildViewById(rootView, id);
      if (cvUploaded == null) {
        break missingId;
      }

      id = R.id.tvCustomer;
      TextView tvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomer == null) {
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

      id = R.id.tvTemplate;
      TextView tvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplate == null) {
        break missingId;
      }

      id = R.id.tvTimestamp;
      TextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Any other root type throws
      // ClassCastException even after all six lookups succeeded.
      return new UploadedItemBinding((ConstraintLayout) rootView, cvUploaded, tvCustomer, tvID,
          tvNumImages, tvTemplate, tvTimestamp);
    }
    // id still holds the lookup that failed. For example, if tvTemplate is missing, the message
    // names tvTemplate, and tvTimestamp is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
