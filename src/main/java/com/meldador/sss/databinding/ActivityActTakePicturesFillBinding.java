/*
 * Binds the views of the activity_act_take_pictures_fill layout to typed final fields, the same
 * set as the take-pictures binding minus the timer text. The inflate methods build the tree and
 * pass its root to bind, which can also wrap a tree inflated elsewhere. bind checks each required
 * id in alphabetical order and throws on the first one missing, so a returned binding never holds
 * a null field. The root must be a ConstraintLayout.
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

public final class ActivityActTakePicturesFillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final CameraView camera;

  /**
   * Refers to the root view itself, not to a separate child found by id.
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

  /**
   * Private; bind is the only caller, and it calls this only once every view has been found.
   */
  private ActivityActTakePicturesFillBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDone, @NonNull CameraView camera, @NonNull ConstraintLayout clMain,
      @NonNull ConstraintLayout clTop, @NonNull ImageButton ibCapture,
      @NonNull ImageButton ibFlash, @NonNull ImageButton ibPictureMovie,
      @NonNull ProgressBar pbCamera, @NonNull RecyclerView rvGallery,
      @NonNull TextView tvImageLabel, @NonNull TextView tvNumPics, @NonNull TextView tvStatus) {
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
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Same view as clMain; callers attach or display this when no parent was attached during
    // inflate.
    return rootView;
  }

  @NonNull
  public static ActivityActTakePicturesFillBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and carries no layout params
    // from a container yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActTakePicturesFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root instead of the parent; any parent still
    // lends its layout params, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.activity_act_take_pictures_fill, parent, false);
    // A true flag with a null parent fails here, so callers that attach must supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActTakePicturesFillBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks to the code after this block with id set to the missing view;
    // only a full pass reaches the return.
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

      // Taken from the root by cast rather than searched for; a root of any other view type throws
      // ClassCastException here.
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

      // Both rootView and clMain receive the same root reference.
      return new ActivityActTakePicturesFillBinding((ConstraintLayout) rootView, btnDone, camera,
          clMain, clTop, ibCapture, ibFlash, ibPictureMovie, pbCamera, rvGallery, tvImageLabel,
          tvNumPics, tvStatus);
    }
    // Only reached by break: with, say, clTop and tvStatus both missing, the lookups stop at clTop
    // and only it is named.
    String missingId = rootView.getResources().getResourceName(id);
    // The package:type/entry name of the id makes the failing view identifiable in the exception
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
