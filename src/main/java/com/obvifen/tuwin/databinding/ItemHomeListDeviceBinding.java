/*
 * Holds typed references to the ten views of one device row: control buttons, a play-actions
 * container, an icon, two name labels and an EmptyControlVideo player, all under a
 * ConstraintLayout root. Both inflate overloads go through bind, which resolves the children in a
 * fixed order. Bind returns a binding only when all ten are present. Otherwise it throws naming
 * the first missing id. clPlayActions is itself a ConstraintLayout found by id, separate from the
 * root that getRoot returns.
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
import com.obvifen.tuwin.widget.video.EmptyControlVideo;

public final class ItemHomeListDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLImageView btnActionPause;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnDeviceDetail;

  @NonNull
  public final TextView btnLostConnection;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ConstraintLayout clPlayActions;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvRemarkName;

  @NonNull
  public final EmptyControlVideo videoView;

  private ItemHomeListDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLImageView btnActionPause, @NonNull TextView btnDelete,
      @NonNull TextView btnDeviceDetail, @NonNull TextView btnLostConnection,
      @NonNull ImageView btnPlay, @NonNull ConstraintLayout clPlayActions,
      @NonNull ImageView ivDeviceIcon, @NonNull TextView tvDeviceName,
      @NonNull TextView tvRemarkName, @NonNull EmptyControlVideo videoView) {
    this.rootView = rootView;
    this.btnActionPause = btnActionPause;
    this.btnDelete = btnDelete;
    this.btnDeviceDetail = btnDeviceDetail;
    this.btnLostConnection = btnLostConnection;
    this.btnPlay = btnPlay;
    this.clPlayActions = clPlayActions;
    this.ivDeviceIcon = ivDeviceIcon;
    this.tvDeviceName = tvDeviceName;
    this.tvRemarkName = tvRemarkName;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeListDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the row is not added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeListDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation; addView below runs only on request
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_list_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeListDeviceBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // Ten lookups run in field order, from btn_action_pause to video_view. For example, if
    // btn_play and video_view are both missing, id is R.id.btn_play when the block exits and only
    // btn_play is reported.
    missingId: {
      id = R.id.btn_action_pause;
      BLImageView btnActionPause = ViewBindings.findChildViewById(rootView, id);
      if (btnActionPause == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_device_detail;
      TextView btnDeviceDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDeviceDetail == null) {
        break missingId;
      }

      id = R.id.btn_lost_connection;
      TextView btnLostConnection = ViewBindings.findChildViewById(rootView, id);
      if (btnLostConnection == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.cl_play_actions;
      // This lookup searches below rootView, so it finds a nested ConstraintLayout with this id,
      // not the root.
      ConstraintLayout clPlayActions = ViewBindings.findChildViewById(rootView, id);
      if (clPlayActions == null) {
        break missingId;
      }

      id = R.id.iv_device_icon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_remark_name;
      TextView tvRemarkName = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkName == null) {
        break missingId;
      }

      id = R.id.video_view;
      // Assigning to EmptyControlVideo casts the found view, so a different player view with this
      // id throws ClassCastException.
      EmptyControlVideo videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root must be a ConstraintLayout or the
      // cast throws.
      return new ItemHomeListDeviceBinding((ConstraintLayout) rootView, btnActionPause, btnDelete,
          btnDeviceDetail, btnLostConnection, btnPlay, clPlayActions, ivDeviceIcon, tvDeviceName,
          tvRemarkName, videoView);
    }
    // Converts the failing id to its resource name so the message names the child the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
