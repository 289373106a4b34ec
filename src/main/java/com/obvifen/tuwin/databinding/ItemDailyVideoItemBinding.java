/*
 * Holds typed references to one row's views: a selection image, a selection overlay view, a
 * rounded video thumbnail and two text views, so callers avoid repeated lookups. Both inflate
 * overloads end in bind. Bind looks up every child by id under the row's ConstraintLayout root. It
 * either returns a binding with every field set or throws, naming the first id it could not find.
 * The private constructor sets the final fields once, so a binding always points at the same
 * views.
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
import com.noober.background.view.BLView;
import com.obvifen.tuwin.R;
import com.obvifen.tuwin.widget.roundcorners.RoundImageView;

public final class ItemDailyVideoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLImageView ckSelect;

  @NonNull
  public final BLView ivSelect;

  @NonNull
  public final RoundImageView ivVideo;

  @NonNull
  public final TextView tvHourTime;

  @NonNull
  public final TextView tvVideoDuration;

  private ItemDailyVideoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLImageView ckSelect, @NonNull BLView ivSelect, @NonNull RoundImageView ivVideo,
      @NonNull TextView tvHourTime, @NonNull TextView tvVideoDuration) {
    this.rootView = rootView;
    this.ckSelect = ckSelect;
    this.ivSelect = ivSelect;
    this.ivVideo = ivVideo;
    this.tvHourTime = tvHourTime;
    this.tvVideoDuration = tvVideoDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater no container to take layout params from, so the root's own
    // layout params from the XML are not applied and the row stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching and then adds the view itself, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_daily_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyVideoItemBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that
    // failed. For example, if ck_select is found but iv_select is not, the code after the block
    // sees id equal to R.id.iv_select.
    missingId: {
      id = R.id.ck_select;
      BLImageView ckSelect = ViewBindings.findChildViewById(rootView, id);
      if (ckSelect == null) {
        break missingId;
      }

      id = R.id.iv_select;
      BLView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_video;
      RoundImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.tv_hour_time;
      TextView tvHourTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHourTime == null) {
        break missingId;
      }

      id = R.id.tv_video_duration;
      TextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, not the missing-view error.
      return new ItemDailyVideoItemBinding((ConstraintLayout) rootView, ckSelect, ivSelect, ivVideo,
          tvHourTime, tvVideoDuration);
    }
    // Reached only through a break, so id is always the first id that was looked up and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
