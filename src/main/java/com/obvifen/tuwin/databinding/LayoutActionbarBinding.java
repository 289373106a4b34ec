/*
 * Binds the action-bar layout to typed fields. inflate builds the view tree from the layout
 * resource and passes the root to bind. bind looks up each required child by id and hands all of
 * them to the private constructor. The root is a BLLinearLayout and also serves as llActionBar.
 * When a child cannot be found, bind throws a NullPointerException naming that id, so a layout
 * edit that drops or renames a view fails at bind time instead of at first use.
 */
package com.obvifen.tuwin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLLinearLayout;
import com.obvifen.tuwin.R;

public final class LayoutActionbarBinding implements ViewBinding {
    /**
     * This is the same object as llActionBar, because bind casts the one root view into both.
     */
    @NonNull
    private final BLLinearLayout rootView;

    @NonNull
    public final ImageView ibLeft;

    @NonNull
    public final ImageView ibRight;

    @NonNull
    public final ImageButton ibRightItem;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final BLLinearLayout llActionBar;

    @NonNull
    public final TextView tvTitle;

    private LayoutActionbarBinding(@NonNull BLLinearLayout rootView, @NonNull ImageView ibLeft,
            @NonNull ImageView ibRight, @NonNull ImageButton ibRightItem,
            @NonNull ImageView ivLogo, @NonNull BLLinearLayout llActionBar,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ibLeft = ibLeft;
        this.ibRight = ibRight;
        this.ibRightItem = ibRightItem;
        this.ivLogo = ivLogo;
        this.llActionBar = llActionBar;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public BLLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutActionbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutActionbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false makes the inflater build layout params from the
        // parent without adding the view. Attaching happens below only on request, and then parent
        // must be non-null.
        View root = inflater.inflate(R.layout.layout_actionbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutActionbarBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.ib_left;
            // findChildViewById searches only the descendants of rootView and casts its result
            // unchecked. A view of another class under this id therefore throws ClassCastException
            // here.
            ImageView ibLeft = ViewBindings.findChildViewById(rootView, id);
            if (ibLeft == null) {
                break missingId;
            }

            id = R.id.ib_right;
            ImageView ibRight = ViewBindings.findChildViewById(rootView, id);
            if (ibRight == null) {
                break missingId;
            }

            id = R.id.ib_right_item;
            ImageButton ibRightItem = ViewBindings.findChildViewById(rootView, id);
            if (ibRightItem == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            // This field is not looked up because its view is the root itself, which a search of
            // children would never reach. A root that is not a BLLinearLayout throws
            // ClassCastException.
            BLLinearLayout llActionBar = (BLLinearLayout) rootView;

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new LayoutActionbarBinding((BLLinearLayout) rootView, ibLeft, ibRight,
                    ibRightItem, ivLogo, llActionBar, tvTitle);
        }
        // Example: if ib_left is found but ib_right is not, id still holds ib_right's id, and the
        // message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
