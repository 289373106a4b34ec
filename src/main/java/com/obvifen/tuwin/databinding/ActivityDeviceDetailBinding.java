/*
 * Holds typed references to the twenty child views of the device-detail layout: a BatteryView, an
 * EmptyControlVideo, a ToolBar, several image and text buttons, three ConstraintLayouts, three
 * BLImageView icons, six TextViews and a BLLinearLayout. Both inflate methods create the tree from
 * activity_device_detail and pass its root to bind. bind looks up the children in alphabetical ID
 * order, the same order as the fields and constructor parameters, and throws a
 * NullPointerException naming the first one absent. A binding is thus only produced when every
 * view is present with the expected type.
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
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.obvifen.tuwin.R;
import com.obvifen.tuwin.widget.BatteryView;
import com.obvifen.tuwin.widget.ToolBar;
import com.obvifen.tuwin.widget.video.EmptyControlVideo;

public final class ActivityDeviceDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First in lookup order, so a missing battery_view is reported before any other missing view.
   */
  @NonNull
  public final BatteryView batteryView;

  /**
   * btnFullscreen, btnScreenshot and btnSteamType are ImageViews, whereas btnLowQuality is a
   * BLTextView and btnReview and btnTip are ConstraintLayouts, so the btn prefix does not fix the
   * view type; changing a view's class in the layout means changing it here and in bind together.
   */
  @NonNull
  public final ImageView btnFullscreen;

  @NonNull
  public final BLTextView btnLowQuality;

  @NonNull
  public final ConstraintLayout btnReview;

  @NonNull
  public final ImageView btnScreenshot;

  @NonNull
  public final ImageView btnSteamType;

  @NonNull
  public final ConstraintLayout btnTip;

  @NonNull
  public final ConstraintLayout clStorage;

  /**
   * The three icon views are BLImageView rather than ImageView, so the layout entries with these
   * IDs must be that class.
   */
  @NonNull
  public final BLImageView ivReviewIcon;

  @NonNull
  public final BLImageView ivStorageIcon;

  @NonNull
  public final BLImageView ivTipsIcon;

  @NonNull
  public final BLLinearLayout llActionButtons;

  @NonNull
  public final ToolBar toolBar;

  @NonNull
  public final TextView tvReviewDescription;

  @NonNull
  public final TextView tvReviewTitle;

  @NonNull
  public final TextView tvStorageDescription;

  @NonNull
  public final TextView tvStorageTitle;

  @NonNull
  public final TextView tvTipsDescription;

  @NonNull
  public final TextView tvTipsTitle;

  /**
   * Typed as EmptyControlVideo, whereas the daily-detail binding types its video_view as
   * PlayListControlVideo; the two layouts use the same ID for different classes.
   */
  @NonNull
  public final EmptyControlVideo videoView;

  /**
   * Takes the root followed by the twenty children in field order; being private, its only caller
   * is bind, so every instance comes from a successful lookup.
   */
  private ActivityDeviceDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull BatteryView batteryView, @NonNull ImageView btnFullscreen,
      @NonNull BLTextView btnLowQuality, @NonNull ConstraintLayout btnReview,
      @NonNull ImageView btnScreenshot, @NonNull ImageView btnSteamType,
      @NonNull ConstraintLayout btnTip, @NonNull ConstraintLayout clStorage,
      @NonNull BLImageView ivReviewIcon, @NonNull BLImageView ivStorageIcon,
      @NonNull BLImageView ivTipsIcon, @NonNull BLLinearLayout llActionButtons,
      @NonNull ToolBar toolBar, @NonNull TextView tvReviewDescription,
      @NonNull TextView tvReviewTitle, @NonNull TextView tvStorageDescription,
      @NonNull TextView tvStorageTitle, @NonNull TextView tvTipsDescription,
      @NonNull TextView tvTipsTitle, @NonNull EmptyControlVideo videoView) {
    this.rootView = rootView;
    this.batteryView = batteryView;
    this.btnFullscreen = btnFullscreen;
    this.btnLowQuality = btnLowQuality;
    this.btnReview = btnReview;
    this.btnScreenshot = btnScreenshot;
    this.btnSteamType = btnSteamType;
    this.btnTip = btnTip;
    this.clStorage = clStorage;
    this.ivReviewIcon = ivReviewIcon;
    this.ivStorageIcon = ivStorageIcon;
    this.ivTipsIcon = ivTipsIcon;
    this.llActionButtons = llActionButtons;
    this.toolBar = toolBar;
    this.tvReviewDescription = tvReviewDescription;
    this.tvReviewTitle = tvReviewTitle;
    this.tvStorageDescription = tvStorageDescription;
    this.tvStorageTitle = tvStorageTitle;
    this.tvTipsDescription = tvTipsDescription;
    this.tvTipsTitle = tvTipsTitle;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; when attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_device_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each of the twenty lookups; if btn_tip were missing, the six lookups
    // before it would succeed, id would equal R.id.btn_tip at the break, and the remaining
    // thirteen would not run.
    missingId: {
      id = R.id.battery_view;
      BatteryView batteryView = ViewBindings.findChildViewById(rootView, id);
      if (batteryView == null) {
        break missingId;
      }

      id = R.id.btn_fullscreen;
      ImageView btnFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFullscreen == null) {
        break missingId;
      }

      id = R.id.btn_low_quality;
      BLTextView btnLowQuality = ViewBindings.findChildViewById(rootView, id);
      if (btnLowQuality == null) {
        break missingId;
      }

      id = R.id.btn_review;
      ConstraintLayout btnReview = ViewBindings.findChildViewById(rootView, id);
      if (btnReview == null) {
        break missingId;
      }

      id = R.id.btn_screenshot;
      ImageView btnScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (btnScreenshot == null) {
        break missingId;
      }

      id = R.id.btn_steam_type;
      ImageView btnSteamType = ViewBindings.findChildViewById(rootView, id);
      if (btnSteamType == null) {
        break missingId;
      }

      id = R.id.btn_tip;
      ConstraintLayout btnTip = ViewBindings.findChildViewById(rootView, id);
      if (btnTip == null) {
        break missingId;
      }

      id = R.id.cl_storage;
      ConstraintLayout clStorage = ViewBindings.findChildViewById(rootView, id);
      if (clStorage == null) {
        break missingId;
      }

      id = R.id.iv_review_icon;
      BLImageView ivReviewIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivReviewIcon == null) {
        break missingId;
      }

      id = R.id.iv_storage_icon;
      BLImageView ivStorageIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStorageIcon == null) {
        break missingId;
      }

      id = R.id.iv_tips_icon;
      BLImageView ivTipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTipsIcon == null) {
        break missingId;
      }

      id = R.id.ll_action_buttons;
      BLLinearLayout llActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (llActionButtons == null) {
        break missingId;
      }

      // tool_bar is also the ToolBar ID in the daily-detail layout; each binding resolves it only
      // among its own root's descendants.
      id = R.id.tool_bar;
      ToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_review_description;
      TextView tvReviewDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewDescription == null) {
        break missingId;
      }

      id = R.id.tv_review_title;
      TextView tvReviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewTitle == null) {
        break missingId;
      }

      id = R.id.tv_storage_description;
      TextView tvStorageDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageDescription == null) {
        break missingId;
      }

      id = R.id.tv_storage_title;
      TextView tvStorageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageTitle == null) {
        break missingId;
      }

      id = R.id.tv_tips_description;
      TextView tvTipsDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsDescription == null) {
        break missingId;
      }

      id = R.id.tv_tips_title;
      TextView tvTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTitle == null) {
        break missingId;
      }

      // Last lookup, so a failure here means all nineteen earlier views were found.
      id = R.id.video_view;
      EmptyControlVideo videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Arguments must keep the constructor's order; several neighbours share a type (the
      // TextViews, BLImageViews and ConstraintLayouts), so a swap would compile yet bind the wrong
      // views.
      return new ActivityDeviceDetailBinding((ConstraintLayout) rootView, batteryView, btnFullscreen,
          btnLowQuality, btnReview, btnScreenshot, btnSteamType, btnTip, clStorage, ivReviewIcon,
          ivStorageIcon, ivTipsIcon, llActionButtons, toolBar, tvReviewDescription, tvReviewTitle,
          tvStorageDescription, tvStorageTitle, tvTipsDescription, tvTipsTitle, videoView);
    }
    // getResourceName converts the integer id to its resource name, so the exception reads as a
    // layout ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
