/*
 * Holds typed references to one row's views: a cancel button, a progress frame with two background
 * views, a rounded thumbnail and four text views. Inflation goes through bind, which checks nine
 * children in a fixed order under a ConstraintLayout root. It returns a binding only when all nine
 * are present. Otherwise it throws a NullPointerException naming the first id missing in that
 * order, so a layout missing two children reports only the earlier one. All fields are final and
 * set once, and getRoot returns the same root view the children were found under.
 */
package com.obvifen.tuwin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLView;
import com.obvifen.tuwin.R;
import com.obvifen.tuwin.widget.roundcorners.RoundImageView;

public final class ItemDownloadListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCancelDownload;

  @NonNull
  public final FrameLayout clSeek;

  @NonNull
  public final RoundImageView ivVideo;

  @NonNull
  public final TextView tvRedownload;

  @NonNull
  public final TextView tvVideoDate;

  @NonNull
  public final TextView tvVideoSpeed;

  @NonNull
  public final TextView tvVideoState;

  @NonNull
  public final BLView viewSeekBg;

  @NonNull
  public final BLView viewSeekStep;

  private ItemDownloadListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCancelDownload, @NonNull FrameLayout clSeek,
      @NonNull RoundImageView ivVideo, @NonNull TextView tvRedownload,
      @NonNull TextView tvVideoDate, @NonNull TextView tvVideoSpeed, @NonNull TextView tvVideoState,
      @NonNull BLView viewSeekBg, @NonNull BLView viewSeekStep) {
    this.rootView = rootView;
    this.btnCancelDownload = btnCancelDownload;
    this.clSeek = clSeek;
    this.ivVideo = ivVideo;
    this.tvRedownload = tvRedownload;
    this.tvVideoDate = tvVideoDate;
    this.tvVideoSpeed = tvVideoSpeed;
    this.tvVideoState = tvVideoState;
    this.viewSeekBg = viewSeekBg;
    this.viewSeekStep = viewSeekStep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed only so the inflater can build layout params. Adding the
    // view happens separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_download_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadListItemBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // Checks follow the field order, from btn_cancel_download to view_seek_step. If cl_seek and
    // tv_video_speed are both absent, the break happens at cl_seek and only that id is reported.
    missingId: {
      id = R.id.btn_cancel_download;
      ImageView btnCancelDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelDownload == null) {
        break missingId;
      }

      id = R.id.cl_seek;
      FrameLayout clSeek = ViewBindings.findChildViewById(rootView, id);
      if (clSeek == null) {
        break missingId;
      }

      id = R.id.iv_video;
      RoundImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.tv_redownload;
      TextView tvRedownload = ViewBindings.findChildViewById(rootView, id);
      if (tvRedownload == null) {
        break missingId;
      }

      id = R.id.tv_video_date;
      TextView tvVideoDate = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDate == null) {
        break missingId;
      }

      id = R.id.tv_video_speed;
      TextView tvVideoSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSpeed == null) {
        break missingId;
      }

      id = R.id.tv_video_state;
      TextView tvVideoState = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoState == null) {
        break missingId;
      }

      id = R.id.view_seek_bg;
      // The result is assigned straight to a BLView variable, so a view with this id but another
      // class fails with ClassCastException, not with the missing-view message.
      BLView viewSeekBg = ViewBindings.findChildViewById(rootView, id);
      if (viewSeekBg == null) {
        break missingId;
      }

      id = R.id.view_seek_step;
      BLView viewSeekStep = ViewBindings.findChildViewById(rootView, id);
      if (viewSeekStep == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the inflated or passed-in root
      // is another class.
      return new ItemDownloadListItemBinding((ConstraintLayout) rootView, btnCancelDownload, clSeek,
          ivVideo, tvRedownload, tvVideoDate, tvVideoSpeed, tvVideoState, viewSeekBg, viewSeekStep);
    }
    // getResourceName turns the numeric id into a readable name ending in id/ and the entry name,
    // such as ...:id/view_seek_step, so the message names the child the layout lacks. It throws
    // Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
