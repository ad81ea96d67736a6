/*
 * Binds the views of the activity_act_take_pictures layout to typed final fields. Both inflate
 * methods build the tree from that layout and pass its root to bind, and bind can also wrap a tree
 * inflated elsewhere. bind looks up each required child by id in alphabetical order and throws on
 * the first one that is absent, so every binding it returns has a non-null reference in every
 * field. The root itself must be a ConstraintLayout, since it is cast to one.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.otaliastudios.cameraview.CameraView;
import com.meldador.sss.R;

public final class ActivityActTakePicturesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final CameraView camera;

  /**
   * Same object as rootView: bind takes it from the root itself instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageButton ibCapture;

  @NonNull
  public final ImageButton ibFlash;

  @NonNull
  public final ImageButton ibPictureMovie;

  @NonNull
  public final ProgressBar pbCamera;

  @NonNull
  public final RecyclerView rvGallery;

  @NonNull
  public final TextView tvImageLabel;

  @NonNull
  public final TextView tvNumPics;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTimer;

  /**
   * Private, so every instance comes from bind after all of its lookups have succeeded.
   */
  private ActivityActTakePicturesBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnDone,
      @NonNull CameraView camera, @NonNull ConstraintLayout clMain, @NonNull ConstraintLayout clTop,
      @NonNull ImageButton ibCapture, @NonNull ImageButton ibFlash,
      @NonNull ImageButton ibPictureMovie, @NonNull ProgressBar pbCamera,
      @NonNull RecyclerView rvGallery, @NonNull TextView tvImageLabel, @NonNull TextView tvNumPics,
      @NonNull TextView tvStatus, @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.camera = camera;
    this.clMain = clMain;
    this.clTop = clTop;
    this.ibCapture = ibCapture;
    this.ibFlash = ibFlash;
    this.ibPictureMovie = ibPictureMovie;
    this.pbCamera = pbCamera;
    this.rvGallery = rvGallery;
    this.tvImageLabel = tvImageLabel;
    this.tvNumPics = tvNumPics;
    this.tvStatus = tvStatus;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActTakePicturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActTakePicturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent; a given parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_act_take_pictures, parent, false);
    // attachToParent true requires a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActTakePicturesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the missing view's id, which
    // skips the return; getting through the whole block always returns a binding.
    missingId: {
      id = R.id.btnDone;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.camera;
      CameraView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      // No lookup for clMain: the root is that layout, and the cast throws ClassCastException if
      // the root is some other kind of view.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.ibCapture;
      ImageButton ibCapture = ViewBindings.findChildViewById(rootView, id);
      if (ibCapture == null) {
        break missingId;
      }

      id = R.id.ibFlash;
      ImageButton ibFlash = ViewBindings.findChildViewById(rootView, id);
      if (ibFlash == null) {
        break missingId;
      }

      id = R.id.ibPictureMovie;
      ImageButton ibPictureMovie = ViewBindings.findChildViewById(rootView, id);
      if (ibPictureMovie == null) {
        break missingId;
      }

      id = R.id.pbCamera;
      ProgressBar pbCamera = ViewBindings.findChildViewById(rootView, id);
      if (pbCamera == null) {
        break missingId;
      }

      id = R.id.rvGallery;
      RecyclerView rvGallery = ViewBindings.findChildViewById(rootView, id);
      if (rvGallery == null) {
        break missingId;
      }

      id = R.id.tvImageLabel;
      TextView tvImageLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvImageLabel == null) {
        break missingId;
      }

      id = R.id.tvNumPics;
      TextView tvNumPics = ViewBindings.findChildViewById(rootView, id);
      if (tvNumPics == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and clMain end up as the same
      // reference.
      return new ActivityActTakePicturesBinding((ConstraintLayout) rootView, btnDone, camera,
          clMain, clTop, ibCapture, ibFlash, ibPictureMovie, pbCamera, rvGallery, tvImageLabel,
          tvNumPics, tvStatus, tvTimer);
    }
    // Reached only through break, and only the first missing view is reported: if both ibFlash and
    // tvTimer are absent, the lookups stop at ibFlash and the message names only that one.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the id in package:type/entry form, so the message names the resource
    // rather than a bare integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
