/*
 * Binds a storage list item row. inflate builds item_storage_list_item and hands it to bind, which
 * finds ck_select, iv_video and tv_hour_time, in that order, below a ConstraintLayout root. The
 * three views are stored in public final fields for callers to fill, while the root stays private
 * and is reached through getRoot(). If any child is absent, bind throws and no binding is created.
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

public final class ItemStorageListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLImageView ckSelect;

  @NonNull
  public final BLImageView ivVideo;

  @NonNull
  public final TextView tvHourTime;

  private ItemStorageListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLImageView ckSelect, @NonNull BLImageView ivVideo, @NonNull TextView tvHourTime) {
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
  public static ItemStorageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStorageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. The root joins it below when attachToParent is
    // true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_storage_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStorageListItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.ck_select;
      BLImageView ckSelect = ViewBindings.findChildViewById(rootView, id);
      if (ckSelect == null) {
        break missingId;
      }

      id = R.id.iv_video;
      BLImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.tv_hour_time;
      TextView tvHourTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHourTime == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups. A missing child is therefore reported
      // before a wrong root type would be.
      return new ItemStorageListItemBinding((ConstraintLayout) rootView, ckSelect, ivVideo,
          tvHourTime);
    }
    // If ck_select is present but iv_video is not, id is still R.id.iv_video here, and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
