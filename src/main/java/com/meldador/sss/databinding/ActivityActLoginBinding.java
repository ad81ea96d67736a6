/*
 * Gives typed access to the views of the activity_act_login layout: inflate loads the layout, and
 * bind walks a fixed list of child IDs, building the binding only when every one is found. Each
 * reference is fetched once and kept in a final field, so the object holds nothing beyond the view
 * tree it was built from. Callers may inflate fresh or call bind on a view already inflated from
 * this layout. Either way, a missing ID or a root that is not a ConstraintLayout fails at once
 * rather than leaving a null field.
 */
package com.meldador.sss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldador.sss.R;

public final class ActivityActLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind stores the same root object here and in mainLayout, so both name one
   * view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText etPin;

  /**
   * Not looked up by ID: bind fills it by casting the root itself.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout rlPanel;

  @NonNull
  public final Spinner spNames;

  @NonNull
  public final Spinner spTeams;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvDomain;

  @NonNull
  public final TextView tvVersion;

  private ActivityActLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull EditText etPin, @NonNull ConstraintLayout mainLayout,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout rlPanel,
      @NonNull Spinner spNames, @NonNull Spinner spTeams, @NonNull TextView textView,
      @NonNull TextView tvDomain, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etPin = etPin;
    this.mainLayout = mainLayout;
    this.progressBar = progressBar;
    this.rlPanel = rlPanel;
    this.spNames = spNames;
    this.spTeams = spTeams;
    this.textView = textView;
    this.tvDomain = tvDomain;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params for the root, so the
    // root's own layout_ attributes are not applied and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. Attaching is left to
    // addView below so that bind receives the layout's own root rather than the parent.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_act_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActLoginBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was absent.
    int id;
    missingId: {
      id = R.id.btnLogin;
      // findChildViewById searches the root's descendants. If a view of another type has this ID,
      // the assignment throws ClassCastException.
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.etPin;
      EditText etPin = ViewBindings.findChildViewById(rootView, id);
      if (etPin == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not a ConstraintLayout.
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

      id = R.id.spNames;
      Spinner spNames = ViewBindings.findChildViewById(rootView, id);
      if (spNames == null) {
        break missingId;
      }

      id = R.id.spTeams;
      Spinner spTeams = ViewBindings.findChildViewById(rootView, id);
      if (spTeams == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tvDomain;
      TextView tvDomain = ViewBindings.findChildViewById(rootView, id);
      if (tvDomain == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      return new ActivityActLoginBinding((ConstraintLayout) rootView, btnLogin, etPin, mainLayout,
          progressBar, rlPanel, spNames, spTeams, textView, tvDomain, tvVersion);
    }
    // getResourceName turns the numeric ID into its resource name, so the error shows which view
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
