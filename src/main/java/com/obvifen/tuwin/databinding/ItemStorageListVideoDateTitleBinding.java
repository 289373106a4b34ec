/*
 * Binds a date title row of the storage video list, with a FrameLayout root holding a BLTextView
 * btnSelectAll and a TextView tvDateTitle. inflate builds item_storage_list_video_date_title and
 * passes it to bind. bind requires both children in that order and otherwise throws with the first
 * missing id's resource name.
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

public final class ItemStorageListVideoDateTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BLTextView btnSelectAll;

  @NonNull
  public final TextView tvDateTitle;

  private ItemStorageListVideoDateTitleBinding(@NonNull FrameLayout rootView,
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
  public static ItemStorageListVideoDateTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStorageListVideoDateTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params but adopts it only through addView when
    // attachToParent is true. A null parent works only with false.
    View root = inflater.inflate(R.layout.item_storage_list_video_date_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStorageListVideoDateTitleBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.btn_select_all;
      BLTextView btnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_date_title;
      TextView tvDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTitle == null) {
        break missingId;
      }

      // The FrameLayout cast comes after the lookups, so a missing child is reported ahead of a
      // wrong root type.
      return new ItemStorageListVideoDateTitleBinding((FrameLayout) rootView, btnSelectAll,
          tvDateTitle);
    }
    // If btn_select_all exists but tv_date_title does not, id is R.id.tv_date_title when execution
    // reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
