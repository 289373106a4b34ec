/*
 * Binds a video row of the storage list. inflate builds item_storage_list_video_item, and bind
 * finds ck_select, iv_video and tv_hour_time below a ConstraintLayout root. It uses the same ids
 * as ItemStorageListItemBinding, but here iv_video must be a RoundImageView rather than a
 * BLImageView. A binding exists only when all three children are present.
 */
package com.obvifen.tuwin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLImageView;
import com.obvifen.tuwin.R;
import com.obvifen.tuwin.widget.roundcorners.RoundImageView;

public final class ItemStorageListVideoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLImageView ckSelect;

  @NonNull
  public final RoundImageView ivVideo;

  @NonNull
  public final TextView tvHourTime;

  private ItemStorageListVideoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLImageView ckSelect, @NonNull RoundImageView ivVideo,
      @NonNull TextView tvHourTime) {
    this.rootView = rootView;
    this.ckSelect = ckSelect;
    this.ivVideo = ivVideo;
    this.tvHourTime = tvHourTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStorageListVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStorageListVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The root is added to it when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_storage_list_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStorageListVideoItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.ck_select;
      BLImageView ckSelect = ViewBindings.findChildViewById(rootView, id);
      if (ckSelect == null) {
        break missingId;
      }

      id = R.id.iv_video;
      // findChildViewById returns its result as the declared type through a generic cast. A view
      // with this id but of another class therefore throws ClassCastException at this assignment
      // rather than a missing-view error.
      RoundImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.tv_hour_time;
      TextView tvHourTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHourTime == null) {
        break missingId;
      }

      return new ItemStorageListVideoItemBinding((ConstraintLayout) rootView, ckSelect, ivVideo,
          tvHourTime);
    }
    // Reached only on a break. The message carries the first missing id's resource name, and any
    // id after it is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
