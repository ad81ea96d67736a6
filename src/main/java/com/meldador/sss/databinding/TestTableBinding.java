/*
 * Holds typed references to the buttons, text inputs, spinners, table layouts and rows, floating
 * action buttons, RecyclerView and text views of the test_table layout. Either inflate overload
 * inflates the layout and passes its root to bind. bind resolves each view by id in a fixed order
 * and hands them all to the private constructor. If any lookup returns null, bind throws a
 * NullPointerException naming that id, so callers never receive a binding with an unset field.
 * clMain and the root are the same ConstraintLayout instance.
 */
package com.meldador.sss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meldador.sss.R;

public final class TestTableBinding implements ViewBinding {
  /**
   * Same object as clMain; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final Button button;

  /**
   * Not found by id: bind assigns it from the root view itself, so it always refers to the same
   * object as rootView.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final CoordinatorLayout clayout;

  @NonNull
  public final EditText editTextTextPersonName;

  @NonNull
  public final EditText editTextTextPersonName1;

  @NonNull
  public final EditText editTextTextPersonName2;

  @NonNull
  public final EditText etID;

  @NonNull
  public final FloatingActionButton fabSelectGallery;

  @NonNull
  public final FloatingActionButton fabTakePicture;

  @NonNull
  public final RecyclerView rvGallery;

  @NonNull
  public final Spinner spCustomers;

  @NonNull
  public final Spinner spID;

  @NonNull
  public final Spinner spTemplates;

  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TableLayout tlTemplateTable;

  @NonNull
  public final TableRow trCustomers;

  @NonNull
  public final TableRow trTemplates;

  @NonNull
  public final TextView tvID;

  @NonNull
  public final TextView tvNumImages;

  @NonNull
  public final TextView tvStatus;

  /**
   * Arguments arrive in the same order bind resolves them. Many share a type, so swapping two
   * same-typed arguments would still compile and silently misassign fields.
   */
  private TestTableBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnScan,
      @NonNull Button button, @NonNull ConstraintLayout clMain, @NonNull CoordinatorLayout clayout,
      @NonNull EditText editTextTextPersonName, @NonNull EditText editTextTextPersonName1,
      @NonNull EditText editTextTextPersonName2, @NonNull EditText etID,
      @NonNull FloatingActionButton fabSelectGallery, @NonNull FloatingActionButton fabTakePicture,
      @NonNull RecyclerView rvGallery, @NonNull Spinner spCustomers, @NonNull Spinner spID,
      @NonNull Spinner spTemplates, @NonNull TableLayout tableLayout, @NonNull TextView textView5,
      @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull TableLayout tlTemplateTable, @NonNull TableRow trCustomers,
      @NonNull TableRow trTemplates, @NonNull TextView tvID, @NonNull TextView tvNumImages,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnScan = btnScan;
    this.button = button;
    this.clMain = clMain;
    this.clayout = clayout;
    this.editTextTextPersonName = editTextTextPersonName;
    this.editTextTextPersonName1 = editTextTextPersonName1;
    this.editTextTextPersonName2 = editTextTextPersonName2;
    this.etID = etID;
    this.fabSelectGallery = fabSelectGallery;
    this.fabTakePicture = fabTakePicture;
    this.rvGallery = rvGallery;
    this.spCustomers = spCustomers;
    this.spID = spID;
    this.spTemplates = spTemplates;
    this.tableLayout = tableLayout;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.tlTemplateTable = tlTemplateTable;
    this.trCustomers = trCustomers;
    this.trTemplates = trTemplates;
    this.tvID = tvID;
    this.tvNumImages = tvNumImages;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestTableBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root layout params from XML stay unresolved and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attach is forced to false so the inflater returns the
    // inflated ConstraintLayout rather than the parent. Only then does addView attach it, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.test_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestTableBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup so that, after a break, it still holds the id that
    // failed. The throw after the block turns that id into a resource name.
    int id;
    missingId: {
      id = R.id.btnScan;
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // findChildViewById only searches below the root, so clMain is taken by casting the root
      // directly. A root that is not a ConstraintLayout throws ClassCastException here, before the
      // remaining lookups run.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      // Lookups continue in alphabetical order of id. If both clayout and tvStatus were absent,
      // the message would name clayout, because the first failure breaks out.
      id = R.id.clayout;
      CoordinatorLayout clayout = ViewBindings.findChildViewById(rootView, id);
      if (clayout == null) {
        break missingId;
      }

      id = R.id.editTextTextPersonName;
      EditText editTextTextPersonName = ViewBindings.findChildViewById(rootView, id);
      if (editTextTextPersonName == null) {
        break missingId;
      }

      id = R.id.editTextTextPersonName1;
      EditText editTextTextPersonName1 = ViewBindings.findChildViewById(rootView, id);
      if (editTextTextPersonName1 == null) {
        break missingId;
      }

      id = R.id.editTextTextPersonName2;
      EditText editTextTextPersonName2 = ViewBindings.findChildViewById(rootView, id);
      if (editTextTextPersonName2 == null) {
        break missingId;
      }

      id = R.id.etID;
      EditText etID = ViewBindings.findChildViewById(rootView, id);
      if (etID == null) {
        break missingId;
      }

      id = R.id.fabSelectGallery;
      // The lookup's result is cast to the declared type on assignment. If the view with this id
      // is not a FloatingActionButton or a subclass, this throws ClassCastException rather than
      // reaching the missing-id path.
      FloatingActionButton fabSelectGallery = ViewBindings.findChildViewById(rootView, id);
      if (fabSelectGallery == null) {
        break missingId;
      }

      id = R.id.fabTakePicture;
      FloatingActionButton fabTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (fabTakePicture == null) {
        break missingId;
      }

      id = R.id.rvGallery;
      RecyclerView rvGallery = ViewBindings.findChildViewById(rootView, id);
      if (rvGallery == null) {
        break missingId;
      }

      id = R.id.spCustomers;
      Spinner spCustomers = ViewBindings.findChildViewById(rootView, id);
      if (spCustomers == null) {
        break missingId;
      }

      id = R.id.spID;
      Spinner spID = ViewBindings.findChildViewById(rootView, id);
      if (spID == null) {
        break missingId;
      }

      id = R.id.spTemplates;
      Spinner spTemplates = ViewBindings.findChildViewById(rootView, id);
      if (spTemplates == null) {
        break missingId;
      }

      id = R.id.tableLayout;
      TableLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.tlTemplateTable;
      TableLayout tlTemplateTable = ViewBindings.findChildViewById(rootView, id);
      if (tlTemplateTable == null) {
        break missingId;
      }

      id = R.id.trCustomers;
      // Table rows are matched anywhere below the root, not only directly inside tableLayout or
      // tlTemplateTable.
      TableRow trCustomers = ViewBindings.findChildViewById(rootView, id);
      if (trCustomers == null) {
        break missingId;
      }

      id = R.id.trTemplates;
      TableRow trTemplates = ViewBindings.findChildViewById(rootView, id);
      if (trTemplates == null) {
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

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // rootView is cast again and also passed as clMain, so the binding stores the same object in
      // two fields.
      return new TestTableBinding((ConstraintLayout) rootView, btnScan, button, clMain, clayout,
          editTextTextPersonName, editTextTextPersonName1, editTextTextPersonName2, etID,
          fabSelectGallery, fabTakePicture, rvGallery, spCustomers, spID, spTemplates, tableLayout,
          textView5, textView6, textView7, tlTemplateTable, trCustomers, trTemplates, tvID,
          tvNumImages, tvStatus);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
