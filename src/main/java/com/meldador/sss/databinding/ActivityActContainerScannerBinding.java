/*
 * Inflates the activity_act_container_scanner layout and holds its root ConstraintLayout together
 * with a CameraView and two TextViews. Both inflate overloads hand the root to bind. bind resolves
 * camera, tvCurrentValue and tvMessage in that order and builds the binding only when all three
 * exist. The first one missing raises a NullPointerException naming its ID.
 */
package com.meldador.sss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.otaliastudios.cameraview.CameraView;
import com.meldador.sss.R;

public final class ActivityActContainerScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CameraView camera;

  @NonNull
  public final TextView tvCurrentValue;

  @NonNull
  public final TextView tvMessage;

  private ActivityActContainerScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraView camera, @NonNull TextView tvCurrentValue, @NonNull TextView tvMessage) {
    // Only bind calls this constructor, after each of the three lookups has returned non-null.
    this.rootView = rootView;
    this.camera = camera;
    this.tvCurrentValue = tvCurrentValue;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActContainerScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root's layout_ attributes give no layout params
    // until the caller places getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActContainerScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only shapes layout params. The addView below
    // attaches instead and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_act_container_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActContainerScannerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.camera;
      CameraView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.tvCurrentValue;
      TextView tvCurrentValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentValue == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; otherwise a
      // ClassCastException follows, after all three lookups have passed.
      return new ActivityActContainerScannerBinding((ConstraintLayout) rootView, camera,
          tvCurrentValue, tvMessage);
    }
    // Reached only by a break, so id names the first absent view. For example, if camera is found
    // but tvCurrentValue is not, the message ends with a resource name ending in
    // id/tvCurrentValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
