/*
 * Gives typed access to the fragment_bottom_properties_dialog layout: a RecyclerView, two SeekBars
 * and two TextViews under a ConstraintLayout root. Either inflate overload inflates the layout and
 * passes the root to bind. bind finds all five children by id and only then calls the private
 * constructor. The binding just holds these references; it sets no listeners, ranges or text.
 */
package com.meldador.sss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldador.sss.R;

public final class FragmentBottomPropertiesDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvColors;

    @NonNull
    public final SeekBar sbOpacity;

    @NonNull
    public final SeekBar sbSize;

    @NonNull
    public final TextView txtBrushSize;

    @NonNull
    public final TextView txtOpacity;

    private FragmentBottomPropertiesDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvColors, @NonNull SeekBar sbOpacity, @NonNull SeekBar sbSize,
            @NonNull TextView txtBrushSize, @NonNull TextView txtOpacity) {
        this.rootView = rootView;
        this.rvColors = rvColors;
        this.sbOpacity = sbOpacity;
        this.sbSize = sbSize;
        this.txtBrushSize = txtBrushSize;
        this.txtOpacity = txtOpacity;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is left detached and its layout params are not built
     * for any container.
     */
    @NonNull
    public static FragmentBottomPropertiesDialogBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBottomPropertiesDialogBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With the real parent and false, the inflater builds layout params from the parent and
        // returns the inflated root rather than the parent. Attachment follows only when requested
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_bottom_properties_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBottomPropertiesDialogBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups go rvColors, sbOpacity, sbSize, txtBrushSize, txtOpacity, each setting id first.
        // If rvColors and txtOpacity are both missing, rvColors is reported, because the first
        // null ends the search.
        missingId: {
            id = R.id.rvColors;
            RecyclerView rvColors = ViewBindings.findChildViewById(rootView, id);
            if (rvColors == null) {
                break missingId;
            }

            id = R.id.sbOpacity;
            // A view with this id that is not a SeekBar fails the implicit cast with
            // ClassCastException, not the missing-view error.
            SeekBar sbOpacity = ViewBindings.findChildViewById(rootView, id);
            if (sbOpacity == null) {
                break missingId;
            }

            id = R.id.sbSize;
            SeekBar sbSize = ViewBindings.findChildViewById(rootView, id);
            if (sbSize == null) {
                break missingId;
            }

            id = R.id.txtBrushSize;
            TextView txtBrushSize = ViewBindings.findChildViewById(rootView, id);
            if (txtBrushSize == null) {
                break missingId;
            }

            id = R.id.txtOpacity;
            TextView txtOpacity = ViewBindings.findChildViewById(rootView, id);
            if (txtOpacity == null) {
                break missingId;
            }

            // The root is cast only after all five lookups succeed; a non-ConstraintLayout root
            // then throws ClassCastException.
            return new FragmentBottomPropertiesDialogBinding((ConstraintLayout) rootView, rvColors,
                    sbOpacity, sbSize, txtBrushSize, txtOpacity);
        }
        // For example, "com.meldador.sss:id/sbOpacity" when the opacity seek bar is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
