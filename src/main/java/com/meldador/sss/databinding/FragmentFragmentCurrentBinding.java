/*
 * Gives typed access to the fragment_fragment_current layout: a FrameLayout root holding one
 * required RecyclerView. Either inflate overload inflates the layout and passes its root to bind.
 * bind finds the RecyclerView, casts the root and builds the instance, or throws naming the
 * missing id.
 */
package com.meldador.sss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldador.sss.R;

public final class FragmentFragmentCurrentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView rvCurrent;

    private FragmentFragmentCurrentBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView rvCurrent) {
        this.rootView = rootView;
        this.rvCurrent = rvCurrent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * No parent, so the root comes back detached and without container-derived layout params.
     */
    @NonNull
    public static FragmentFragmentCurrentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFragmentCurrentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs layout params here; attaching is separate and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_fragment_current, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFragmentCurrentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.rvCurrent;
            // A view with this id that is not a RecyclerView throws ClassCastException on
            // assignment.
            RecyclerView rvCurrent = ViewBindings.findChildViewById(rootView, id);
            if (rvCurrent == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here, after the lookup
            // succeeded.
            return new FragmentFragmentCurrentBinding((FrameLayout) rootView, rvCurrent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
