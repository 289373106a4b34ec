/*
 * Binds the toast layout: a FrameLayout root with one required BLTextView child. bind finds the
 * child and keeps it with the root in an immutable holder. inflate builds the tree from the layout
 * resource and then calls bind.
 */
package com.obvifen.tuwin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.obvifen.tuwin.R;

public final class LayoutToastBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final BLTextView toastContentTV;

    private LayoutToastBinding(@NonNull FrameLayout rootView, @NonNull BLTextView toastContentTV) {
        this.rootView = rootView;
        this.toastContentTV = toastContentTV;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutToastBinding inflate(@NonNull LayoutInflater inflater) {
        // This creates a detached view whose root gets no layout params from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutToastBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.layout_toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutToastBinding bind(@NonNull View rootView) {
        int id;
        // There is only one child to find, so a miss goes straight to the error with id holding
        // toast_contentTV's id.
        missingId: {
            id = R.id.toast_contentTV;
            BLTextView toastContentTV = ViewBindings.findChildViewById(rootView, id);
            if (toastContentTV == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new LayoutToastBinding((FrameLayout) rootView, toastContentTV);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
