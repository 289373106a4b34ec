/*
 * Binds the feedback layout's ConstraintLayout root to a BLTextView submit button and two
 * BLEditText fields, one for contact and one for content. inflate builds the view tree and defers
 * to bind, which resolves the three children in field order. If all three are found, bind returns
 * an instance whose final fields are never null; otherwise it stops at the first absent id and
 * throws with that id's resource name.
 */
package com.obvifen.tuwin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;
import com.obvifen.tuwin.R;

public final class ActivityFeedbackBinding implements ViewBinding {
    /**
     * Returned by getRoot as a ConstraintLayout, so callers need no cast to use
     * constraint-specific APIs.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BLTextView btnSubmit;

    @NonNull
    public final BLEditText etContact;

    @NonNull
    public final BLEditText etContent;

    private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView,
            @NonNull BLTextView btnSubmit, @NonNull BLEditText etContact,
            @NonNull BLEditText etContent) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.etContact = etContact;
        this.etContent = etContent;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument inflate with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here; attaching happens in the next
        // step and requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View rootView) {
        // On the first missing view, leave the block with its id still in "id".
        int id;
        missingId: {
            id = R.id.btn_submit;
            BLTextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            // Lookups run in field order, so if etContact and etContent are both absent, the
            // exception names et_contact, the first one checked.
            id = R.id.et_contact;
            BLEditText etContact = ViewBindings.findChildViewById(rootView, id);
            if (etContact == null) {
                break missingId;
            }

            id = R.id.et_content;
            BLEditText etContent = ViewBindings.findChildViewById(rootView, id);
            if (etContent == null) {
                break missingId;
            }

            // The layout's root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new ActivityFeedbackBinding((ConstraintLayout) rootView, btnSubmit, etContact,
                    etContent);
        }
        // getResourceName gives a "<package>:id/<name>" string, which makes the message name the
        // view rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
