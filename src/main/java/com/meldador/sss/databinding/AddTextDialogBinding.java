/*
 * Gives typed access to the add_text_dialog layout: a RecyclerView, a nested RelativeLayout, a
 * done TextView and an EditText under a RelativeLayout root. Both inflate overloads inflate the
 * layout and pass its root to bind. bind requires all four children and then builds the instance.
 * Callers that already hold the inflated tree can call bind directly.
 */
package com.meldador.sss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldador.sss.R;

public final class AddTextDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView addTextColorPickerRecyclerView;

    @NonNull
    public final RelativeLayout addTextColorPickerRelativeLayout;

    @NonNull
    public final TextView addTextDoneTv;

    @NonNull
    public final EditText addTextEditText;

    private AddTextDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView addTextColorPickerRecyclerView,
            @NonNull RelativeLayout addTextColorPickerRelativeLayout,
            @NonNull TextView addTextDoneTv, @NonNull EditText addTextEditText) {
        this.rootView = rootView;
        this.addTextColorPickerRecyclerView = addTextColorPickerRecyclerView;
        this.addTextColorPickerRelativeLayout = addTextColorPickerRelativeLayout;
        this.addTextDoneTv = addTextDoneTv;
        this.addTextEditText = addTextEditText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root is returned unattached and without container-specific layout
     * params.
     */
    @NonNull
    public static AddTextDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddTextDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching while the parent still shapes the root's layout
        // params. Attachment then happens only when attachToParent is true, which requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.add_text_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddTextDialogBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The search stops at the first null. If the recycler view and the edit text are both
        // absent, id still holds add_text_color_picker_recycler_view, and that name is reported.
        missingId: {
            id = R.id.add_text_color_picker_recycler_view;
            // The result is cast to the variable's type, so a view with this id that is not a
            // RecyclerView throws ClassCastException rather than the missing-view error.
            RecyclerView addTextColorPickerRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (addTextColorPickerRecyclerView == null) {
                break missingId;
            }

            id = R.id.add_text_color_picker_relative_layout;
            RelativeLayout addTextColorPickerRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (addTextColorPickerRelativeLayout == null) {
                break missingId;
            }

            id = R.id.add_text_done_tv;
            TextView addTextDoneTv = ViewBindings.findChildViewById(rootView, id);
            if (addTextDoneTv == null) {
                break missingId;
            }

            id = R.id.add_text_edit_text;
            EditText addTextEditText = ViewBindings.findChildViewById(rootView, id);
            if (addTextEditText == null) {
                break missingId;
            }

            // The root is cast only after all four children are found; a root of another type
            // throws ClassCastException here.
            return new AddTextDialogBinding((RelativeLayout) rootView, addTextColorPickerRecyclerView,
                    addTextColorPickerRelativeLayout, addTextDoneTv, addTextEditText);
        }
        // Resource names come in "package:id/entry" form, e.g.
        // "com.meldador.sss:id/add_text_done_tv".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
