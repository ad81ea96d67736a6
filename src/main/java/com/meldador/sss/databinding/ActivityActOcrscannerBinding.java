/*
 * Holds typed references to the views of the activity_act_ocrscanner layout: a CameraView from the
 * otaliastudios camera library, alongside an OK button, an OCR image button, a scanning progress
 * bar and three text views. bind looks up the seven children in a fixed order and throws on the
 * first one missing. inflate only loads the layout and delegates to bind, and the binding does not
 * change after construction.
 */
package com.meldador.sss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.otaliastudios.cameraview.CameraView;
import com.meldador.sss.R;

public final class ActivityActOcrscannerBinding implements ViewBinding {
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
  public final ImageButton ibOCR;

  @NonNull
  public final ProgressBar pbScanning;

  @NonNull
  public final TextView tvBarcodeList;

  @NonNull
  public final TextView tvCurrentValue;

  @NonNull
  public final TextView tvMessage;

  private ActivityActOcrscannerBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk,
      @NonNull CameraView camera, @NonNull ImageButton ibOCR, @NonNull ProgressBar pbScanning,
      @NonNull TextView tvBarcodeList, @NonNull TextView tvCurrentValue,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.camera = camera;
    this.ibOCR = ibOCR;
    this.pbScanning = pbScanning;
    this.tvBarcodeList = tvBarcodeList;
    this.tvCurrentValue = tvCurrentValue;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActOcrscannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied and the view is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActOcrscannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the returned view is the layout root itself, which bind
    // expects. Attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_act_ocrscanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActOcrscannerBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so on a break it still holds the failed ID, which is used
    // in the error message.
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

      id = R.id.ibOCR;
      ImageButton ibOCR = ViewBindings.findChildViewById(rootView, id);
      if (ibOCR == null) {
        break missingId;
      }

      id = R.id.pbScanning;
      ProgressBar pbScanning = ViewBindings.findChildViewById(rootView, id);
      if (pbScanning == null) {
        break missingId;
      }

      id = R.id.tvBarcodeList;
      TextView tvBarcodeList = ViewBindings.findChildViewById(rootView, id);
      if (tvBarcodeList == null) {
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

      // Reached only when all seven lookups found their view. The root is cast to
      // ConstraintLayout, which throws ClassCastException otherwise.
      return new ActivityActOcrscannerBinding((ConstraintLayout) rootView, btnOk, camera, ibOCR,
          pbScanning, tvBarcodeList, tvCurrentValue, tvMessage);
    }
    // Converts the failing ID into its resource name, so the NullPointerException says which view
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
