/*
 * Gives typed access to the views of the activity_video_preview layout: a VideoView and eight
 * MessageView fields under a ScrollView root. Either inflate overload inflates the layout and
 * hands the root to bind. bind looks up all nine required children in a fixed order and only then
 * constructs the binding. The instance keeps these references in final fields and adds no
 * behaviour of its own.
 */
package com.meldador.sss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldador.sss.R;
import com.meldador.sss.ui.MessageView;

public final class ActivityVideoPreviewBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    /**
     * bind only checks that each MessageView exists; it sets no content. Each id must resolve to a
     * view of the declared type, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final MessageView actualResolution;

    @NonNull
    public final MessageView audio;

    @NonNull
    public final MessageView audioBitRate;

    @NonNull
    public final MessageView isSnapshot;

    @NonNull
    public final MessageView rotation;

    @NonNull
    public final VideoView video;

    @NonNull
    public final MessageView videoBitRate;

    @NonNull
    public final MessageView videoCodec;

    @NonNull
    public final MessageView videoFrameRate;

    /**
     * Stores the root plus exactly the nine views bind found; with no other constructor, none of
     * these fields can be null.
     */
    private ActivityVideoPreviewBinding(@NonNull ScrollView rootView,
            @NonNull MessageView actualResolution, @NonNull MessageView audio,
            @NonNull MessageView audioBitRate, @NonNull MessageView isSnapshot,
            @NonNull MessageView rotation, @NonNull VideoView video,
            @NonNull MessageView videoBitRate, @NonNull MessageView videoCodec,
            @NonNull MessageView videoFrameRate) {
        this.rootView = rootView;
        this.actualResolution = actualResolution;
        this.audio = audio;
        this.audioBitRate = audioBitRate;
        this.isSnapshot = isSnapshot;
        this.rotation = rotation;
        this.video = video;
        this.videoBitRate = videoBitRate;
        this.videoCodec = videoCodec;
        this.videoFrameRate = videoFrameRate;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout attributes have no container to build params against, and
     * the view stays detached.
     */
    @NonNull
    public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The real parent with false yields layout params suited to that parent and returns the
        // root rather than the parent. addView below then attaches only on request and fails on a
        // null parent.
        View root = inflater.inflate(R.layout.activity_video_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoPreviewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run in field order from actualResolution to videoFrameRate, each writing its id
        // first. A break skips the constructor, so a layout missing both audio and videoCodec
        // reports audio.
        missingId: {
            id = R.id.actualResolution;
            MessageView actualResolution = ViewBindings.findChildViewById(rootView, id);
            if (actualResolution == null) {
                break missingId;
            }

            id = R.id.audio;
            MessageView audio = ViewBindings.findChildViewById(rootView, id);
            if (audio == null) {
                break missingId;
            }

            id = R.id.audioBitRate;
            MessageView audioBitRate = ViewBindings.findChildViewById(rootView, id);
            if (audioBitRate == null) {
                break missingId;
            }

            id = R.id.isSnapshot;
            MessageView isSnapshot = ViewBindings.findChildViewById(rootView, id);
            if (isSnapshot == null) {
                break missingId;
            }

            id = R.id.rotation;
            MessageView rotation = ViewBindings.findChildViewById(rootView, id);
            if (rotation == null) {
                break missingId;
            }

            id = R.id.video;
            VideoView video = ViewBindings.findChildViewById(rootView, id);
            if (video == null) {
                break missingId;
            }

            id = R.id.videoBitRate;
            MessageView videoBitRate = ViewBindings.findChildViewById(rootView, id);
            if (videoBitRate == null) {
                break missingId;
            }

            id = R.id.videoCodec;
            MessageView videoCodec = ViewBindings.findChildViewById(rootView, id);
            if (videoCodec == null) {
                break missingId;
            }

            id = R.id.videoFrameRate;
            MessageView videoFrameRate = ViewBindings.findChildViewById(rootView, id);
            if (videoFrameRate == null) {
                break missingId;
            }

            // The cast comes only after all nine lookups succeed, so a root that is not a
            // ScrollView throws ClassCastException instead of the missing-view error.
            return new ActivityVideoPreviewBinding((ScrollView) rootView, actualResolution, audio,
                    audioBitRate, isSnapshot, rotation, video, videoBitRate, videoCodec,
                    videoFrameRate);
        }
        // The message carries the id's full resource name, such as
        // "com.meldador.sss:id/video".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
