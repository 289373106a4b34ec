/*
 * Holds typed references to one media grid cell: a selection image, a media-type icon, a thumbnail
 * and a time label under a ConstraintLayout root. Inflation always passes through bind, which
 * resolves the four children in declared order. Bind returns a binding with every field set or
 * throws on the first missing child. Fields are final and assigned once in the private
 * constructor, so a binding's references never change.
 */
package com.obvifen.tuwin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLImageView;
import com.obvifen.tuwin.R;

public final class ItemDownloadListVideoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLImageView ckSelect;

  @NonNull
  public final ImageView ivMediaType;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final TextView tvHourTime;

  private ItemDownloadListVideoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLImageView ckSelect, @NonNull ImageView ivMediaType, @NonNull ImageView ivVideo,
      @NonNull TextView tvHourTime) {
    this.rootView = rootView;
    this.ckSelect = ckSelect;
    this.ivMediaType = ivMediaType;
    this.ivVideo = ivVideo;
    this.tvHourTime = tvHourTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadListVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment; the caller adds getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadListVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is a separate addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_download_list_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadListVideoItemBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // Order of checks is ck_select, iv_media_type, iv_video, tv_hour_time. If iv_media_type and
    // tv_hour_time are both absent, id is R.id.iv_media_type when the block exits.
    missingId: {
      id = R.id.ck_select;
      BLImageView ckSelect = ViewBindings.findChildViewById(rootView, id);
      if (ckSelect == null) {
        break missingId;
      }

      id = R.id.iv_media_type;
      ImageView ivMediaType = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaType == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.tv_hour_time;
      TextView tvHourTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHourTime == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout.
      return new ItemDownloadListVideoItemBinding((ConstraintLayout) rootView, ckSelect,
          ivMediaType, ivVideo, tvHourTime);
    }
    // Converts the failing id to its resource name so the exception names the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
