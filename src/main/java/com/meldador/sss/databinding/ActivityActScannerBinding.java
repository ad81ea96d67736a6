/*
 * Binds the activity_act_scanner layout: an OK button, a CameraView from the otaliastudios camera
 * library and two text views. bind looks the four children up by ID in order and throws with the
 * missing view's resource name on the first one absent. inflate loads the layout and hands its
 * root to bind.
 */
package com.meldador.sss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.otaliastudios.cameraview.CameraView;
import com.meldador.sss.R;

public final class ActivityActScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  /**
   * If the view under this ID is not a CameraView, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CameraView camera;

  @NonNull
  public final TextView tvBarcodeList;

  @NonNull
  public final TextView tvMessage;

  private ActivityActScannerBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk,
      @NonNull CameraView camera, @NonNull TextView tvBarcodeList, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.camera = camera;
    this.tvBarcodeList = tvBarcodeList;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and its layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate returns the layout root that bind expects. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_act_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActScannerBinding bind(@NonNull View rootView) {
    // Tracks the ID of the lookup in progress for the error message.
    int id;
    missingId: {
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.camera;
      CameraView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.tvBarcodeList;
      TextView tvBarcodeList = ViewBindings.findChildViewById(rootView, id);
      if (tvBarcodeList == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Reached only when btnOk, camera, tvBarcodeList and tvMessage were all found. The root cast
      // throws if the root is not a ConstraintLayout.
      return new ActivityActScannerBinding((ConstraintLayout) rootView, btnOk, camera,
          tvBarcodeList, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
