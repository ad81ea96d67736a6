/*
 * Inflates the activity_act_about layout and keeps typed references to its root ConstraintLayout,
 * one RecyclerView and five TextViews. Both inflate overloads end in bind. bind looks up each
 * child by ID in declaration order and calls the private constructor only after every lookup
 * succeeds, so a returned binding never holds a null field. The first ID not found under the root
 * stops bind with a NullPointerException that names it.
 */
package com.meldador.sss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldador.sss.R;

public final class ActivityActAboutBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is typed as ConstraintLayout because bind casts
   * the inflated root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvAbout;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvLibraryDescription;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvPrivacyContent;

  @NonNull
  public final TextView tvVersion;

  private ActivityActAboutBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvAbout,
      @NonNull TextView textView3, @NonNull TextView tvLibraryDescription,
      @NonNull TextView tvPrivacy, @NonNull TextView tvPrivacyContent,
      @NonNull TextView tvVersion) {
    // Only bind calls this constructor, after all six lookups have returned non-null. The
    // constructor itself checks nothing.
    this.rootView = rootView;
    this.rvAbout = rvAbout;
    this.textView3 = textView3;
    this.tvLibraryDescription = tvLibraryDescription;
    this.tvPrivacy = tvPrivacy;
    this.tvPrivacyContent = tvPrivacyContent;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes of the root element become no layout params, and
    // the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, since false is passed here; parent only supplies layout params.
    // Attaching is left to addView below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_act_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActAboutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.rvAbout;
      RecyclerView rvAbout = ViewBindings.findChildViewById(rootView, id);
      if (rvAbout == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tvLibraryDescription;
      TextView tvLibraryDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvLibraryDescription == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvPrivacyContent;
      TextView tvPrivacyContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyContent == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a ConstraintLayout; a root of another class fails
      // here with ClassCastException, after all six lookups have already passed.
      return new ActivityActAboutBinding((ConstraintLayout) rootView, rvAbout, textView3,
          tvLibraryDescription, tvPrivacy, tvPrivacyContent, tvVersion);
    }
    // Reached only by a break, so id holds the first ID that was not found. For example, if
    // rvAbout, textView3 and tvLibraryDescription exist but tvPrivacy does not, id is
    // R.id.tvPrivacy and the message ends with a resource name ending in id/tvPrivacy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
