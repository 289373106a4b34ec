/*
 * Gives typed access to the sixteen views of the empty_control_video layout, whose root is a
 * RelativeLayout. Either inflate overload creates the tree, optionally adds it to a parent, and
 * passes the root to bind. bind searches for each view by id in a fixed order; the first null
 * result breaks out of a labelled block, and its id is turned into a resource name for a
 * NullPointerException message. When all lookups succeed, the views and the cast root go to the
 * private constructor, and the resulting instance keeps those references for the life of the
 * binding.
 */
package com.obvifen.tuwin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLLinearLayout;
import com.obvifen.tuwin.R;

public final class EmptyControlVideoBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot returns it without a cast; bind supplies it by casting the
   * view it was given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout btnGsyChangeSpeed;

  @NonNull
  public final LinearLayout btnGsyChangeVoice;

  @NonNull
  public final TextView btnGsyDownload;

  @NonNull
  public final LinearLayout btnGsyRecordVideo;

  @NonNull
  public final TextView btnGsyScreenshot;

  @NonNull
  public final ProgressBar gsyProgressBar;

  @NonNull
  public final ImageView ivGsyCover;

  @NonNull
  public final ImageView ivGsyRecordState;

  @NonNull
  public final ImageView ivGsyVoiceState;

  /**
   * Both layout_gsy fields must be BLLinearLayout; a plain LinearLayout under either id fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final BLLinearLayout layoutGsyRight;

  @NonNull
  public final BLLinearLayout layoutGsyTop;

  @NonNull
  public final FrameLayout surfaceContainer;

  @NonNull
  public final TextView tvGsyChangeSpeed;

  @NonNull
  public final TextView tvGsyRecordState;

  @NonNull
  public final TextView tvGsyVoiceState;

  /**
   * Private so that every instance comes from bind, which passes only views it has confirmed are
   * present.
   */
  private EmptyControlVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout btnGsyChangeSpeed, @NonNull LinearLayout btnGsyChangeVoice,
      @NonNull TextView btnGsyDownload, @NonNull LinearLayout btnGsyRecordVideo,
      @NonNull TextView btnGsyScreenshot, @NonNull ProgressBar gsyProgressBar,
      @NonNull ImageView ivGsyCover, @NonNull ImageView ivGsyRecordState,
      @NonNull ImageView ivGsyVoiceState, @NonNull BLLinearLayout layoutGsyRight,
      @NonNull BLLinearLayout layoutGsyTop, @NonNull FrameLayout surfaceContainer,
      @NonNull TextView tvGsyChangeSpeed, @NonNull TextView tvGsyRecordState,
      @NonNull TextView tvGsyVoiceState) {
    this.rootView = rootView;
    this.back = back;
    this.btnGsyChangeSpeed = btnGsyChangeSpeed;
    this.btnGsyChangeVoice = btnGsyChangeVoice;
    this.btnGsyDownload = btnGsyDownload;
    this.btnGsyRecordVideo = btnGsyRecordVideo;
    this.btnGsyScreenshot = btnGsyScreenshot;
    this.gsyProgressBar = gsyProgressBar;
    this.ivGsyCover = ivGsyCover;
    this.ivGsyRecordState = ivGsyRecordState;
    this.ivGsyVoiceState = ivGsyVoiceState;
    this.layoutGsyRight = layoutGsyRight;
    this.layoutGsyTop = layoutGsyTop;
    this.surfaceContainer = surfaceContainer;
    this.tvGsyChangeSpeed = tvGsyChangeSpeed;
    this.tvGsyRecordState = tvGsyRecordState;
    this.tvGsyVoiceState = tvGsyVoiceState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent, so the root's layout attributes are not applied against any
   * container until the caller adds the root somewhere.
   */
  @NonNull
  public static EmptyControlVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyControlVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the RelativeLayout root itself, which bind needs;
    // passing the parent still lets it build matching layout parameters.
    View root = inflater.inflate(R.layout.empty_control_video, parent, false);
    // Needs a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyControlVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The sixteen lookups run in the order written here, so with several ids missing, only the
    // first one in that order is reported.
    missingId: {
      id = R.id.back;
      // The local's declared class decides the expected view class; a view of a different class
      // under this id throws ClassCastException rather than being treated as missing.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_gsy_change_speed;
      LinearLayout btnGsyChangeSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnGsyChangeSpeed == null) {
        break missingId;
      }

      id = R.id.btn_gsy_change_voice;
      LinearLayout btnGsyChangeVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnGsyChangeVoice == null) {
        break missingId;
      }

      id = R.id.btn_gsy_download;
      TextView btnGsyDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnGsyDownload == null) {
        break missingId;
      }

      id = R.id.btn_gsy_record_video;
      LinearLayout btnGsyRecordVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnGsyRecordVideo == null) {
        break missingId;
      }

      id = R.id.btn_gsy_screenshot;
      TextView btnGsyScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (btnGsyScreenshot == null) {
        break missingId;
      }

      id = R.id.gsy_progress_bar;
      // Must be a ProgressBar or a subclass of it for the assignment to succeed.
      ProgressBar gsyProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (gsyProgressBar == null) {
        break missingId;
      }

      id = R.id.iv_gsy_cover;
      ImageView ivGsyCover = ViewBindings.findChildViewById(rootView, id);
      if (ivGsyCover == null) {
        break missingId;
      }

      id = R.id.iv_gsy_record_state;
      ImageView ivGsyRecordState = ViewBindings.findChildViewById(rootView, id);
      if (ivGsyRecordState == null) {
        break missingId;
      }

      id = R.id.iv_gsy_voice_state;
      ImageView ivGsyVoiceState = ViewBindings.findChildViewById(rootView, id);
      if (ivGsyVoiceState == null) {
        break missingId;
      }

      id = R.id.layout_gsy_right;
      BLLinearLayout layoutGsyRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutGsyRight == null) {
        break missingId;
      }

      id = R.id.layout_gsy_top;
      BLLinearLayout layoutGsyTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutGsyTop == null) {
        break missingId;
      }

      id = R.id.surface_container;
      // Typed as FrameLayout, so a container of any other class under surface_container fails the
      // assignment.
      FrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.tv_gsy_change_speed;
      TextView tvGsyChangeSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvGsyChangeSpeed == null) {
        break missingId;
      }

      id = R.id.tv_gsy_record_state;
      TextView tvGsyRecordState = ViewBindings.findChildViewById(rootView, id);
      if (tvGsyRecordState == null) {
        break missingId;
      }

      id = R.id.tv_gsy_voice_state;
      TextView tvGsyVoiceState = ViewBindings.findChildViewById(rootView, id);
      if (tvGsyVoiceState == null) {
        break missingId;
      }

      // Reached after all sixteen views were found; the RelativeLayout cast fails with
      // ClassCastException if the layout root is some other class.
      return new EmptyControlVideoBinding((RelativeLayout) rootView, back, btnGsyChangeSpeed,
          btnGsyChangeVoice, btnGsyDownload, btnGsyRecordVideo, btnGsyScreenshot, gsyProgressBar,
          ivGsyCover, ivGsyRecordState, ivGsyVoiceState, layoutGsyRight, layoutGsyTop,
          surfaceContainer, tvGsyChangeSpeed, tvGsyRecordState, tvGsyVoiceState);
    }
    // Only a break reaches here; id is the last value assigned. For example, if iv_gsy_cover is
    // missing, the lookups stop there and its package:type/name form goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
