/*
 * Binds the home layout: a ConstraintLayout root holding a content FrameLayout, a bottom bar of
 * three LinearLayout buttons, each with an ImageView and a BLTextView, and a ViewStub. inflate
 * builds the tree and hands it to bind, which resolves twelve children in field order. bind
 * returns only when every lookup succeeds, so each public field of a returned binding is non-null.
 * The first absent id ends the search and is reported by resource name in a NullPointerException.
 */
package com.obvifen.tuwin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.obvifen.tuwin.R;

public final class ActivityHomeBinding implements ViewBinding {
    /**
     * Exposed through getRoot with the narrower ConstraintLayout type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The three btn fields are LinearLayout containers, not Button views, so click handling goes
     * on the container that holds each icon and label.
     */
    @NonNull
    public final LinearLayout btnAlbum;

    @NonNull
    public final LinearLayout btnConnect;

    @NonNull
    public final LinearLayout btnHelper;

    /**
     * flContent is a plain FrameLayout that the binding only looks up; whatever fills it is placed
     * by its callers.
     */
    @NonNull
    public final FrameLayout flContent;

    @NonNull
    public final ImageView ivAlbum;

    @NonNull
    public final ImageView ivHelper;

    @NonNull
    public final ImageView ivHome;

    @NonNull
    public final LinearLayout llBottomBar;

    /**
     * Holds the stub as found at bind time; a ViewStub leaves the hierarchy once it is inflated,
     * so bind expects the stub still in place when it runs.
     */
    @NonNull
    public final ViewStub permissionViewStub;

    /**
     * The tv fields are BLTextView rather than plain TextView, so the layout must use that class
     * at these ids or the typed lookup fails.
     */
    @NonNull
    public final BLTextView tvAlbum;

    @NonNull
    public final BLTextView tvHelper;

    @NonNull
    public final BLTextView tvHome;

    /**
     * Private; bind is its only caller and supplies all twelve views already checked for null.
     */
    private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout btnAlbum, @NonNull LinearLayout btnConnect,
            @NonNull LinearLayout btnHelper, @NonNull FrameLayout flContent,
            @NonNull ImageView ivAlbum, @NonNull ImageView ivHelper, @NonNull ImageView ivHome,
            @NonNull LinearLayout llBottomBar, @NonNull ViewStub permissionViewStub,
            @NonNull BLTextView tvAlbum, @NonNull BLTextView tvHelper, @NonNull BLTextView tvHome) {
        this.rootView = rootView;
        this.btnAlbum = btnAlbum;
        this.btnConnect = btnConnect;
        this.btnHelper = btnHelper;
        this.flContent = flContent;
        this.ivAlbum = ivAlbum;
        this.ivHelper = ivHelper;
        this.ivHome = ivHome;
        this.llBottomBar = llBottomBar;
        this.permissionViewStub = permissionViewStub;
        this.tvAlbum = tvAlbum;
        this.tvHelper = tvHelper;
        this.tvHome = tvHome;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false here so the addView below is the only attach; attachToParent
        // true with a null parent fails at that addView.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHomeBinding bind(@NonNull View rootView) {
        // On the first missing view, leave the block with its id still in "id".
        int id;
        missingId: {
            // Each lookup overwrites id before the search, so after a break id names the view that
            // was not found; later views are not searched.
            id = R.id.btn_album;
            LinearLayout btnAlbum = ViewBindings.findChildViewById(rootView, id);
            if (btnAlbum == null) {
                break missingId;
            }

            id = R.id.btn_connect;
            LinearLayout btnConnect = ViewBindings.findChildViewById(rootView, id);
            if (btnConnect == null) {
                break missingId;
            }

            id = R.id.btn_helper;
            LinearLayout btnHelper = ViewBindings.findChildViewById(rootView, id);
            if (btnHelper == null) {
                break missingId;
            }

            id = R.id.fl_content;
            FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
            if (flContent == null) {
                break missingId;
            }

            id = R.id.iv_album;
            ImageView ivAlbum = ViewBindings.findChildViewById(rootView, id);
            if (ivAlbum == null) {
                break missingId;
            }

            id = R.id.iv_helper;
            ImageView ivHelper = ViewBindings.findChildViewById(rootView, id);
            if (ivHelper == null) {
                break missingId;
            }

            id = R.id.iv_home;
            ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
            if (ivHome == null) {
                break missingId;
            }

            id = R.id.ll_bottom_bar;
            LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
            if (llBottomBar == null) {
                break missingId;
            }

            // The stub is looked up like any other view; a stub already inflated before bind is
            // absent, and bind throws for permission_view_stub.
            id = R.id.permission_view_stub;
            ViewStub permissionViewStub = ViewBindings.findChildViewById(rootView, id);
            if (permissionViewStub == null) {
                break missingId;
            }

            id = R.id.tv_album;
            BLTextView tvAlbum = ViewBindings.findChildViewById(rootView, id);
            if (tvAlbum == null) {
                break missingId;
            }

            id = R.id.tv_helper;
            BLTextView tvHelper = ViewBindings.findChildViewById(rootView, id);
            if (tvHelper == null) {
                break missingId;
            }

            // tv_home is checked last, so the message names it only if all eleven earlier lookups
            // succeeded.
            id = R.id.tv_home;
            BLTextView tvHome = ViewBindings.findChildViewById(rootView, id);
            if (tvHome == null) {
                break missingId;
            }

            // The layout's root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new ActivityHomeBinding((ConstraintLayout) rootView, btnAlbum, btnConnect,
                    btnHelper, flContent, ivAlbum, ivHelper, ivHome, llBottomBar, permissionViewStub,
                    tvAlbum, tvHelper, tvHome);
        }
        // For example, a layout without ll_bottom_bar gives "Missing required view with ID:
        // <package>:id/ll_bottom_bar".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
