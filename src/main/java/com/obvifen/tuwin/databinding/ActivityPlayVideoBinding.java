/*
 * Binds the video-playback layout, a ConstraintLayout root with a ToolBar, a TextView for the path
 * and a PlayListControlVideo. inflate builds the view tree and calls bind, which finds the three
 * children in field order. bind returns a binding only when all three are present; otherwise it
 * throws at the first absent id.
 */
package com.obvifen.tuwin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvifen.tuwin.R;
import com.obvifen.tuwin.widget.ToolBar;
import com.obvifen.tuwin.widget.video.PlayListControlVideo;

public final class ActivityPlayVideoBinding implements ViewBinding {
    /**
     * Exposed through getRoot as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ToolBar toolBar;

    @NonNull
    public final TextView tvPath;

    @NonNull
    public final PlayListControlVideo videoView;

    /**
     * Private, so an instance can come only from bind, which passes three views already checked
     * for null.
     */
    private ActivityPlayVideoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ToolBar toolBar, @NonNull TextView tvPath,
            @NonNull PlayListControlVideo videoView) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.tvPath = tvPath;
        this.videoView = videoView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attach, so the caller places the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent contributes only layout params here; attaching is left to addView below,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_play_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPlayVideoBinding bind(@NonNull View rootView) {
        // On the first missing view, leave the block with its id still in "id".
        int id;
        missingId: {
            // The view at tool_bar must be the app's ToolBar class; a view of another class throws
            // ClassCastException at this assignment instead of the missing-view exception.
            id = R.id.tool_bar;
            ToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.tv_path;
            TextView tvPath = ViewBindings.findChildViewById(rootView, id);
            if (tvPath == null) {
                break missingId;
            }

            id = R.id.video_view;
            // The same holds for video_view, which must be a PlayListControlVideo in the layout.
            PlayListControlVideo videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // The layout's root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new ActivityPlayVideoBinding((ConstraintLayout) rootView, toolBar, tvPath,
                    videoView);
        }
        // For example, a layout without tv_path gives "Missing required view with ID:
        // <package>:id/tv_path".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
