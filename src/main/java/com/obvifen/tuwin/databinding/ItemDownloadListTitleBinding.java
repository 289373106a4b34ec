/*
 * Holds typed references to a header row made of a FrameLayout root with two TextViews. Both
 * inflate overloads inflate the header layout and hand the root to bind, which looks up both
 * children in order. Bind returns a binding only when both are present; otherwise it throws naming
 * the missing id.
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

import com.obvifen.tuwin.R;

public final class ItemDownloadListTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnSelectAll;

  @NonNull
  public final TextView tvDateTitle;

  private ItemDownloadListTitleBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnSelectAll, @NonNull TextView tvDateTitle) {
    this.rootView = rootView;
    this.btnSelectAll = btnSelectAll;
    this.tvDateTitle = tvDateTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the header detached with no parent layout params; callers add getRoot() to a
    // container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_download_list_title, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadListTitleBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // btn_select_all is checked first, so if both children are missing only btn_select_all is
    // reported.
    missingId: {
      id = R.id.btn_select_all;
      TextView btnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_date_title;
      TextView tvDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a root of any other class throws ClassCastException here.
      return new ItemDownloadListTitleBinding((FrameLayout) rootView, btnSelectAll, tvDateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
