/*
 * Gives typed access to the six views of the dialog_connect_helper layout, two BLTextView buttons
 * and four TextView labels. Either inflate overload builds the tree from that layout and hands its
 * root to bind. bind looks the views up by id in a fixed order and throws an exception naming the
 * first one it cannot find.
 */
package com.obvifen.tuwin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.obvifen.tuwin.R;

public final class DialogConnectHelperBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the inflated root to FrameLayout to fill it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BLTextView btnReject;

  @NonNull
  public final BLTextView btnSubmit;

  @NonNull
  public final TextView tvLocationItem;

  @NonNull
  public final TextView tvLocationTitle;

  @NonNull
  public final TextView tvStorageItem;

  @NonNull
  public final TextView tvStorageTitle;

  /**
   * Only bind calls this, after each lookup has returned a non-null view.
   */
  private DialogConnectHelperBinding(@NonNull FrameLayout rootView,
      @NonNull BLTextView btnReject, @NonNull BLTextView btnSubmit,
      @NonNull TextView tvLocationItem, @NonNull TextView tvLocationTitle,
      @NonNull TextView tvStorageItem, @NonNull TextView tvStorageTitle) {
    this.rootView = rootView;
    this.btnReject = btnReject;
    this.btnSubmit = btnSubmit;
    this.tvLocationItem = tvLocationItem;
    this.tvLocationTitle = tvLocationTitle;
    this.tvStorageItem = tvStorageItem;
    this.tvStorageTitle = tvStorageTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConnectHelperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConnectHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the layout root; with a parent given, that
    // parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.dialog_connect_helper, parent, false);
    // A true flag with a null parent makes this addView call throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnectHelperBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order of the assignments below, so when several views are missing only
    // the earliest in that order is reported.
    missingId: {
      id = R.id.btn_reject;
      // Both buttons must be BLTextView; a plain TextView under this id fails the assignment with
      // ClassCastException.
      BLTextView btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      BLTextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.tv_location_item;
      TextView tvLocationItem = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationItem == null) {
        break missingId;
      }

      id = R.id.tv_location_title;
      TextView tvLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationTitle == null) {
        break missingId;
      }

      id = R.id.tv_storage_item;
      TextView tvStorageItem = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageItem == null) {
        break missingId;
      }

      id = R.id.tv_storage_title;
      TextView tvStorageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageTitle == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException when the layout's root element is some
      // other class.
      return new DialogConnectHelperBinding((FrameLayout) rootView, btnReject, btnSubmit,
          tvLocationItem, tvLocationTitle, tvStorageItem, tvStorageTitle);
    }
    // id is the last value assigned before the break. For example, a missing tv_location_title is
    // reported even if tv_storage_item is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
