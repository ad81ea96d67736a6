/*
 * Gives typed access to the fragment_fragment_pretask layout: an EditText and a RecyclerView under
 * a ConstraintLayout root, which is also exposed as the frameLayout field. Either inflate overload
 * inflates the layout and passes the root to bind. bind looks up the two children and then builds
 * the instance. frameLayout and getRoot always return the same object.
 */
package com.meldador.sss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldador.sss.R;

public final class FragmentFragmentPretaskBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ConstraintLayout frameLayout;

    @NonNull
    public final RecyclerView rvPretasks;

    /**
     * Only bind calls this; it passes the root twice, once as rootView and once as frameLayout.
     */
    private FragmentFragmentPretaskBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText etSearch, @NonNull ConstraintLayout frameLayout,
            @NonNull RecyclerView rvPretasks) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.frameLayout = frameLayout;
        this.rvPretasks = rvPretasks;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFragmentPretaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFragmentPretaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false builds the root's layout params from the parent and
        // returns the root itself. The attach step below requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_fragment_pretask, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFragmentPretaskBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is set before each search, so if etSearch and rvPretasks are both missing, only
        // etSearch's id is reported.
        missingId: {
            id = R.id.etSearch;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            // frameLayout is the root, not a searched child. A root that is not a ConstraintLayout
            // throws ClassCastException here, before rvPretasks is looked up.
            ConstraintLayout frameLayout = (ConstraintLayout) rootView;

            id = R.id.rvPretasks;
            RecyclerView rvPretasks = ViewBindings.findChildViewById(rootView, id);
            if (rvPretasks == null) {
                break missingId;
            }

            return new FragmentFragmentPretaskBinding((ConstraintLayout) rootView, etSearch,
                    frameLayout, rvPretasks);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
