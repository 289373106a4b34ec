/*
 * Binds the battery-indicator layout: a LinearLayout root holding six BLView pieces, a charge icon
 * and a text view. inflate builds the view tree from the layout resource and passes it to bind.
 * bind looks up each child by id in a fixed order, then builds the immutable holder through the
 * private constructor. If any child is missing, binding stops with a NullPointerException naming
 * its resource, so bind never returns a partly filled binding. The fields are public and final, so
 * callers read the views directly but cannot replace them.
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

import com.noober.background.view.BLView;
import com.obvifen.tuwin.R;

public final class LayoutBatteryBinding implements ViewBinding {
    /**
     * getRoot returns this object, which is the view given to bind, typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BLView bgBattery;

    @NonNull
    public final BLView bgFull;

    @NonNull
    public final BLView bgHigh;

    @NonNull
    public final BLView bgLine;

    @NonNull
    public final BLView bgLow;

    @NonNull
    public final BLView bgMiddle;

    @NonNull
    public final ImageView ivCharge;

    @NonNull
    public final TextView tvBattery;

    private LayoutBatteryBinding(@NonNull LinearLayout rootView, @NonNull BLView bgBattery,
            @NonNull BLView bgFull, @NonNull BLView bgHigh, @NonNull BLView bgLine,
            @NonNull BLView bgLow, @NonNull BLView bgMiddle, @NonNull ImageView ivCharge,
            @NonNull TextView tvBattery) {
        this.rootView = rootView;
        this.bgBattery = bgBattery;
        this.bgFull = bgFull;
        this.bgHigh = bgHigh;
        this.bgLine = bgLine;
        this.bgLow = bgLow;
        this.bgMiddle = bgMiddle;
        this.ivCharge = ivCharge;
        this.tvBattery = tvBattery;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBatteryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build the root's layout params from,
        // and the view stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBatteryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Here parent only supplies layout params. The view is attached below when attachToParent
        // is true, and in that case parent must not be null.
        View root = inflater.inflate(R.layout.layout_battery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBatteryBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.bg_battery;
            // Only descendants of rootView are searched. A child of some other view class under
            // this id fails with ClassCastException instead of returning null.
            BLView bgBattery = ViewBindings.findChildViewById(rootView, id);
            if (bgBattery == null) {
                break missingId;
            }

            id = R.id.bg_full;
            BLView bgFull = ViewBindings.findChildViewById(rootView, id);
            if (bgFull == null) {
                break missingId;
            }

            id = R.id.bg_high;
            BLView bgHigh = ViewBindings.findChildViewById(rootView, id);
            if (bgHigh == null) {
                break missingId;
            }

            id = R.id.bg_line;
            BLView bgLine = ViewBindings.findChildViewById(rootView, id);
            if (bgLine == null) {
                break missingId;
            }

            id = R.id.bg_low;
            BLView bgLow = ViewBindings.findChildViewById(rootView, id);
            if (bgLow == null) {
                break missingId;
            }

            id = R.id.bg_middle;
            BLView bgMiddle = ViewBindings.findChildViewById(rootView, id);
            if (bgMiddle == null) {
                break missingId;
            }

            id = R.id.iv_charge;
            ImageView ivCharge = ViewBindings.findChildViewById(rootView, id);
            if (ivCharge == null) {
                break missingId;
            }

            id = R.id.tv_battery;
            TextView tvBattery = ViewBindings.findChildViewById(rootView, id);
            if (tvBattery == null) {
                break missingId;
            }

            // The root is cast only after all eight children are found, so a root that is not a
            // LinearLayout fails at this point.
            return new LayoutBatteryBinding((LinearLayout) rootView, bgBattery, bgFull, bgHigh,
                    bgLine, bgLow, bgMiddle, ivCharge, tvBattery);
        }
        // This turns the number kept in id into its resource name. Example: if bg_battery,
        // bg_full, bg_high and bg_line are found but bg_low is not, the message names bg_low.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
