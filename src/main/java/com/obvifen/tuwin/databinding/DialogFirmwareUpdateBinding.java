/*
 * Gives typed access to the ten views of the dialog_firmware_update layout so callers reach them
 * as fields. Either inflate overload creates the tree from that layout, optionally adds it to a
 * parent, and passes the root to bind. bind looks up each view by id in a fixed order inside a
 * labelled block; the first lookup that returns null breaks out with its id, which is turned into
 * a resource name for the exception message. Otherwise all ten views and the FrameLayout root go
 * to the private constructor.
 */
package com.obvifen.tuwin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLImageView;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.obvifen.tuwin.R;

public final class DialogFirmwareUpdateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any view class under this id is accepted; only its absence makes bind
   * fail.
   */
  @NonNull
  public final View blackBgView;

  @NonNull
  public final BLImageView closeBtn;

  /**
   * Must be a BLLinearLayout exactly or a subclass; a plain LinearLayout under this id fails with
   * ClassCastException.
   */
  @NonNull
  public final BLLinearLayout contentView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final View topBarView;

  @NonNull
  public final ScrollView updateLogScrollView;

  @NonNull
  public final BLTextView updateLogTextView;

  @NonNull
  public final BLTextView upgradeBtn;

  @NonNull
  public final TextView versionLabel;

  private DialogFirmwareUpdateBinding(@NonNull FrameLayout rootView, @NonNull View blackBgView,
      @NonNull BLImageView closeBtn, @NonNull BLLinearLayout contentView,
      @NonNull ImageView iconImageView, @NonNull TextView titleLabel, @NonNull View topBarView,
      @NonNull ScrollView updateLogScrollView, @NonNull BLTextView updateLogTextView,
      @NonNull BLTextView upgradeBtn, @NonNull TextView versionLabel) {
    this.rootView = rootView;
    this.blackBgView = blackBgView;
    this.closeBtn = closeBtn;
    this.contentView = contentView;
    this.iconImageView = iconImageView;
    this.titleLabel = titleLabel;
    this.topBarView = topBarView;
    this.updateLogScrollView = updateLogScrollView;
    this.updateLogTextView = updateLogTextView;
    this.upgradeBtn = upgradeBtn;
    this.versionLabel = versionLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's root rather than the parent.
    // Attaching is done below by hand when asked, and bind always receives the root.
    View root = inflater.inflate(R.layout.dialog_firmware_update, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFirmwareUpdateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores the id before looking it up, so on a break id names the view that was not
    // found.
    missingId: {
      id = R.id.blackBgView;
      View blackBgView = ViewBindings.findChildViewById(rootView, id);
      if (blackBgView == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      BLImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.contentView;
      BLLinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.topBarView;
      // Like blackBgView, this is only checked for presence, not for a particular view class.
      View topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.updateLogScrollView;
      ScrollView updateLogScrollView = ViewBindings.findChildViewById(rootView, id);
      if (updateLogScrollView == null) {
        break missingId;
      }

      id = R.id.updateLogTextView;
      BLTextView updateLogTextView = ViewBindings.findChildViewById(rootView, id);
      if (updateLogTextView == null) {
        break missingId;
      }

      id = R.id.upgradeBtn;
      BLTextView upgradeBtn = ViewBindings.findChildViewById(rootView, id);
      if (upgradeBtn == null) {
        break missingId;
      }

      id = R.id.versionLabel;
      TextView versionLabel = ViewBindings.findChildViewById(rootView, id);
      if (versionLabel == null) {
        break missingId;
      }

      // All ten views were found; the root must be a FrameLayout or this cast throws
      // ClassCastException.
      return new DialogFirmwareUpdateBinding((FrameLayout) rootView, blackBgView, closeBtn,
          contentView, iconImageView, titleLabel, topBarView, updateLogScrollView,
          updateLogTextView, upgradeBtn, versionLabel);
    }
    // getResourceName gives the package:type/name form of id. For example, if updateLogScrollView
    // is absent, the lookups stop there and the message names it, not any later id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
