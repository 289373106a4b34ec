/*
 * Holds typed references to a date header row: a FrameLayout root, a select-all BLTextView and a
 * date TextView. Inflate creates the header view, attaching it only on request, and bind looks up
 * both children by id. Bind either returns a binding with both fields set or throws naming the
 * first missing id. The ids are looked up in the same order as in ItemDownloadListTitleBinding,
 * but btnSelectAll here must be a BLTextView.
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

public final class ItemDownloadListVideoDateTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BLTextView btnSelectAll;

  @NonNull
  public final TextView tvDateTitle;

  private ItemDownloadListVideoDateTitleBinding(@NonNull FrameLayout rootView,
      @NonNull BLTextView btnSelectAll, @NonNull TextView tvDateTitle) {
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
  public static ItemDownloadListVideoDateTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadListVideoDateTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_download_list_video_date_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadListVideoDateTitleBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // The labelled block keeps the last looked-up id in id, so the error path can report exactly
    // which child was missing.
    missingId: {
      id = R.id.btn_select_all;
      // Assigning to BLTextView casts the found view, so a plain TextView with this id throws
      // ClassCastException, not the missing-view error.
      BLTextView btnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_date_title;
      TextView tvDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a FrameLayout or the cast
      // throws.
      return new ItemDownloadListVideoDateTitleBinding((FrameLayout) rootView, btnSelectAll,
          tvDateTitle);
    }
    // The numeric id becomes a resource name such as ...:id/tv_date_title before being put in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
