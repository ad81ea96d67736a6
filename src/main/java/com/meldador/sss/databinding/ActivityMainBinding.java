/*
 * Gives typed access to the views of the activity_main layout: a coordinator layout, an add-task
 * button, a bottom navigation bar and a login-details text. Both inflate overloads build the view
 * tree and pass its root to bind. bind finds each required child and only then calls the private
 * constructor. It can also wrap a tree inflated elsewhere.
 */
package com.meldador.sss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meldador.sss.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CoordinatorLayout clayout;

    @NonNull
    public final FloatingActionButton fabAddTask;

    /**
     * Not searched for: bind casts the root itself into this field, so it is the same object that
     * getRoot returns.
     */
    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final BottomNavigationView navView;

    @NonNull
    public final TextView tvLoginDetails;

    /**
     * Private, so only bind creates instances, and only after every view has been found.
     */
    private ActivityMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull CoordinatorLayout clayout, @NonNull FloatingActionButton fabAddTask,
            @NonNull ConstraintLayout mainLayout, @NonNull BottomNavigationView navView,
            @NonNull TextView tvLoginDetails) {
        this.rootView = rootView;
        this.clayout = clayout;
        this.fabAddTask = fabAddTask;
        this.mainLayout = mainLayout;
        this.navView = navView;
        this.tvLoginDetails = tvLoginDetails;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the parent but passing false lets the inflater take layout params from the parent
        // and still return the inflated root. Attaching is done below, and it needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step stores its id before searching, so a break leaves id naming the first absent
        // view. If both fabAddTask and nav_view are missing, only fabAddTask's id is reported.
        missingId: {
            id = R.id.clayout;
            CoordinatorLayout clayout = ViewBindings.findChildViewById(rootView, id);
            if (clayout == null) {
                break missingId;
            }

            id = R.id.fabAddTask;
            FloatingActionButton fabAddTask = ViewBindings.findChildViewById(rootView, id);
            if (fabAddTask == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, before
            // nav_view and tvLoginDetails are checked.
            ConstraintLayout mainLayout = (ConstraintLayout) rootView;

            id = R.id.nav_view;
            BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
            if (navView == null) {
                break missingId;
            }

            id = R.id.tvLoginDetails;
            TextView tvLoginDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginDetails == null) {
                break missingId;
            }

            return new ActivityMainBinding((ConstraintLayout) rootView, clayout, fabAddTask,
                    mainLayout, navView, tvLoginDetails);
        }
        // getResourceName gives the "package:id/name" form, e.g.
        // "com.meldador.sss:id/clayout".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
