/*
 * Gives typed access to the views of the activity_act_register layout: a register button, a code
 * field, a QR-scan image button, a progress bar, an inner panel and two text views. bind looks
 * each one up by ID in a fixed order and throws on the first one absent. It takes mainLayout from
 * the root itself rather than by ID. inflate loads the layout and delegates to bind, and after
 * construction the binding only hands out the references it holds.
 */
package com.meldador.sss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldador.sss.R;

public final class ActivityActRegisterBinding implements ViewBinding {
  /**
   * Returned by getRoot. The same view is also stored in mainLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final ImageButton ibScanQR;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout rlPanel;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvVersion;

  private ActivityActRegisterBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnRegister,
      @NonNull EditText etCode, @NonNull ImageButton ibScanQR,
      @NonNull ConstraintLayout mainLayout, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout rlPanel, @NonNull TextView textView, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.etCode = etCode;
    this.ibScanQR = ibScanQR;
    this.mainLayout = mainLayout;
    this.progressBar = progressBar;
    this.rlPanel = rlPanel;
    this.textView = textView;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Loads without a parent, leaving the root detached with its layout_ attributes unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root that bind expects. With
    // attachToParent true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_act_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActRegisterBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so a break can report which view was absent.
    int id;
    missingId: {
      id = R.id.btnRegister;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.etCode;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.ibScanQR;
      ImageButton ibScanQR = ViewBindings.findChildViewById(rootView, id);
      if (ibScanQR == null) {
        break missingId;
      }

      // A cast, not a lookup: if the root is not a ConstraintLayout, this throws
      // ClassCastException before progressBar is checked.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlPanel;
      ConstraintLayout rlPanel = ViewBindings.findChildViewById(rootView, id);
      if (rlPanel == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all seven ID lookups succeed.
      return new ActivityActRegisterBinding((ConstraintLayout) rootView, btnRegister, etCode,
          ibScanQR, mainLayout, progressBar, rlPanel, textView, tvVersion);
    }
    // The ID is turned into its resource name, so the NullPointerException message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
