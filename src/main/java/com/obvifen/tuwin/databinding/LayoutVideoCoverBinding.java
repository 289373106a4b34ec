/*
 * Binds a layout that is a single ImageView. The root and ivCover are therefore the same view, and
 * bind needs no child lookups and has no missing-view path.
 */
package com.obvifen.tuwin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvifen.tuwin.R;

public final class LayoutVideoCoverBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    /**
     * This is always the same object that getRoot returns.
     */
    @NonNull
    public final ImageView ivCover;

    private LayoutVideoCoverBinding(@NonNull ImageView rootView, @NonNull ImageView ivCover) {
        this.rootView = rootView;
        this.ivCover = ivCover;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutVideoCoverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutVideoCoverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_video_cover, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutVideoCoverBinding bind(@NonNull View rootView) {
        // A null root fails here, with the parameter name as its message, before any cast runs.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // ivCover is not searched for; it is the root cast to ImageView. A root of any other class
        // throws ClassCastException.
        ImageView ivCover = (ImageView) rootView;

        return new LayoutVideoCoverBinding((ImageView) rootView, ivCover);
    }
}
