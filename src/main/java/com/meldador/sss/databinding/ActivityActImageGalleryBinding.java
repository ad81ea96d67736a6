/*
 * Inflates the activity_act_image_gallery layout and holds its root ConstraintLayout, a Button, an
 * ImageButton and a SubsamplingScaleImageView. Both inflate overloads end in bind. bind looks up
 * btnRetake, ibEdit and imageView in that order and constructs the binding only when all three are
 * present. The first missing one triggers a NullPointerException naming its ID.
 */
package com.meldador.sss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.meldador.sss.R;

public final class ActivityActImageGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRetake;

  @NonNull
  public final ImageButton ibEdit;

  @NonNull
  public final SubsamplingScaleImageView imageView;

  private ActivityActImageGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnRetake, @NonNull ImageButton ibEdit,
      @NonNull SubsamplingScaleImageView imageView) {
    // Only bind calls this constructor, once all three lookups have returned non-null views.
    this.rootView = rootView;
    this.btnRetake = btnRetake;
    this.ibEdit = ibEdit;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActImageGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment means the root element's layout_ attributes produce no
    // layout params and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActImageGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; parent only supplies layout params. The addView
    // below attaches instead and requires a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_act_image_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActImageGalleryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.btnRetake;
      Button btnRetake = ViewBindings.findChildViewById(rootView, id);
      if (btnRetake == null) {
        break missingId;
      }

      id = R.id.ibEdit;
      ImageButton ibEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibEdit == null) {
        break missingId;
      }

      id = R.id.imageView;
      SubsamplingScaleImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; another root class throws
      // ClassCastException after the three lookups succeed.
      return new ActivityActImageGalleryBinding((ConstraintLayout) rootView, btnRetake, ibEdit,
          imageView);
    }
    // id holds the first ID that was not found. For example, with btnRetake present and ibEdit
    // absent, the message ends with a resource name ending in id/ibEdit, and imageView is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
