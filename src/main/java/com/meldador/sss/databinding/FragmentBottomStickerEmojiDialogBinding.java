/*
 * Gives typed access to the fragment_bottom_sticker_emoji_dialog layout: a plain View, a
 * RecyclerView and two TextViews under a LinearLayout root. Both inflate overloads inflate the
 * layout and hand the root to bind. bind requires all four children before building the instance.
 * bind can also wrap a tree inflated elsewhere.
 */
package com.meldador.sss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldador.sss.R;

public final class FragmentBottomStickerEmojiDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as View, so any view class with this id satisfies bind.
     */
    @NonNull
    public final View lineView;

    @NonNull
    public final RecyclerView rvEmoji;

    @NonNull
    public final TextView txtClose;

    @NonNull
    public final TextView txtDone;

    /**
     * Called only by bind, after every lookup succeeded, so no field is null.
     */
    private FragmentBottomStickerEmojiDialogBinding(@NonNull LinearLayout rootView,
            @NonNull View lineView, @NonNull RecyclerView rvEmoji, @NonNull TextView txtClose,
            @NonNull TextView txtDone) {
        this.rootView = rootView;
        this.lineView = lineView;
        this.rvEmoji = rvEmoji;
        this.txtClose = txtClose;
        this.txtDone = txtDone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBottomStickerEmojiDialogBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBottomStickerEmojiDialogBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent shapes layout params while false makes the inflater return the root. The
        // addView below runs only for attachToParent true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_bottom_sticker_emoji_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBottomStickerEmojiDialogBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup records its id before searching, so a break leaves id on the first absent
        // view. With lineView and rvEmoji both missing, lineView is named.
        missingId: {
            id = R.id.lineView;
            View lineView = ViewBindings.findChildViewById(rootView, id);
            if (lineView == null) {
                break missingId;
            }

            id = R.id.rvEmoji;
            RecyclerView rvEmoji = ViewBindings.findChildViewById(rootView, id);
            if (rvEmoji == null) {
                break missingId;
            }

            id = R.id.txtClose;
            TextView txtClose = ViewBindings.findChildViewById(rootView, id);
            if (txtClose == null) {
                break missingId;
            }

            id = R.id.txtDone;
            TextView txtDone = ViewBindings.findChildViewById(rootView, id);
            if (txtDone == null) {
                break missingId;
            }

            // A root other than a LinearLayout throws ClassCastException here, but only once all
            // four children were found.
            return new FragmentBottomStickerEmojiDialogBinding((LinearLayout) rootView, lineView,
                    rvEmoji, txtClose, txtDone);
        }
        // For example, "com.meldador.sss:id/txtDone" if only the done view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
