/*
 * Gives typed access to the six views of the detail_item layout under a ConstraintLayout root: an
 * ImageView, a ProgressBar, a TableRow and three TextViews. Each inflate overload inflates the
 * layout and passes the root to bind. bind resolves every child by id in order and only then
 * creates the instance. bind can also wrap a tree a caller already inflated, as long as it holds
 * all six ids.
 */
package com.meldador.sss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldador.sss.R;

public final class DetailItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivPhoto;

    @NonNull
    public final ProgressBar pbActive;

    @NonNull
    public final TableRow trSize;

    @NonNull
    public final TextView tvSize;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvTimestamp;

    /**
     * Reached only from bind, after all six lookups returned views, so no field is ever null.
     */
    private DetailItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPhoto,
            @NonNull ProgressBar pbActive, @NonNull TableRow trSize, @NonNull TextView tvSize,
            @NonNull TextView tvStatus, @NonNull TextView tvTimestamp) {
        this.rootView = rootView;
        this.ivPhoto = ivPhoto;
        this.pbActive = pbActive;
        this.trSize = trSize;
        this.tvSize = tvSize;
        this.tvStatus = tvStatus;
        this.tvTimestamp = tvTimestamp;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent: the root comes back detached, and its XML layout params have no
     * container type to be built for.
     */
    @NonNull
    public static DetailItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to shape the root's layout params; with false the inflater
        // returns the root itself. The attach step below needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.detail_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is updated before each search, so after a break it names the first absent view. With
        // pbActive and tvStatus both missing, the exception names pbActive, and the later ids are
        // never looked up.
        missingId: {
            id = R.id.ivPhoto;
            // Assigning the generic result to ImageView casts it, so a view with this id of
            // another type throws ClassCastException instead.
            ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoto == null) {
                break missingId;
            }

            id = R.id.pbActive;
            ProgressBar pbActive = ViewBindings.findChildViewById(rootView, id);
            if (pbActive == null) {
                break missingId;
            }

            id = R.id.trSize;
            TableRow trSize = ViewBindings.findChildViewById(rootView, id);
            if (trSize == null) {
                break missingId;
            }

            id = R.id.tvSize;
            TextView tvSize = ViewBindings.findChildViewById(rootView, id);
            if (tvSize == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tvTimestamp;
            TextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
            if (tvTimestamp == null) {
                break missingId;
            }

            // The root cast runs last, so a non-ConstraintLayout root surfaces as
            // ClassCastException only when every child exists.
            return new DetailItemBinding((ConstraintLayout) rootView, ivPhoto, pbActive, trSize,
                    tvSize, tvStatus, tvTimestamp);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
