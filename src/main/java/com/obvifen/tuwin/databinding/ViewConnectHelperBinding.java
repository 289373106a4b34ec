/*
 * Binds a helper view: a LinearLayout root with a BLTextView action button, an image and a message
 * text. inflate builds the tree from the layout resource and passes it to bind. bind finds the
 * three children by id in order and wraps them with the root. The first child not found raises a
 * NullPointerException carrying its resource name.
 */
package com.obvifen.tuwin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.obvifen.tuwin.R;

public final class ViewConnectHelperBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BLTextView btnAction;

    @NonNull
    public final ImageView ivGif;

    @NonNull
    public final TextView tvMsg;

    private ViewConnectHelperBinding(@NonNull LinearLayout rootView, @NonNull BLTextView btnAction,
            @NonNull ImageView ivGif, @NonNull TextView tvMsg) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.ivGif = ivGif;
        this.tvMsg = tvMsg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewConnectHelperBinding inflate(@NonNull LayoutInflater inflater) {
        // The result is detached, and its root has no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewConnectHelperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent while attaching waits until below, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.view_connect_helper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewConnectHelperBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.btn_action;
            // The unchecked cast from findChildViewById targets BLTextView, so btn_action must be
            // that class or a subclass, not a plain TextView.
            BLTextView btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }

            id = R.id.iv_gif;
            ImageView ivGif = ViewBindings.findChildViewById(rootView, id);
            if (ivGif == null) {
                break missingId;
            }

            id = R.id.tv_msg;
            TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvMsg == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all three children are found.
            return new ViewConnectHelperBinding((LinearLayout) rootView, btnAction, ivGif, tvMsg);
        }
        // Example: if btn_action and iv_gif are found but tv_msg is not, id holds tv_msg's id, and
        // getResourceName turns it into the package:type/entry name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
