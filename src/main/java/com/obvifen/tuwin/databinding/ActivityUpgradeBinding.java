/*
 * Binds activity_upgrade to twelve typed fields: seven TextViews (btnUpgrade among them), one
 * ImageView, three LinearLayouts and one ProgressBar. inflate builds the tree and passes it to
 * bind, which resolves every child by id and throws on the first missing one, so a returned
 * binding has all twelve set. getRoot returns the LinearLayout root.
 */
package com.obvifen.tuwin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvifen.tuwin.R;

/**
 * Holds the views of activity_upgrade: a LinearLayout root and 12 required children.
 */
public final class ActivityUpgradeBinding implements ViewBinding {
  /**
   * Private root, exposed by getRoot typed as a LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnUpgrade is typed as TextView, so any TextView subclass in the layout fits. A view of
   * another type under btn_upgrade fails the cast in bind.
   */
  @NonNull
  public final TextView btnUpgrade;

  @NonNull
  public final ImageView ivUpgrade;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final LinearLayout llUpgradeContent;

  @NonNull
  public final LinearLayout llUpgrading;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpgradeContent;

  @NonNull
  public final TextView tvUpgradingSubTitle;

  @NonNull
  public final TextView tvUpgradingTitle;

  /**
   * The constructor is private, so instances come only from bind, after all twelve lookups have
   * succeeded.
   */
  private ActivityUpgradeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnUpgrade,
      @NonNull ImageView ivUpgrade, @NonNull LinearLayout llProgress,
      @NonNull LinearLayout llUpgradeContent, @NonNull LinearLayout llUpgrading,
      @NonNull ProgressBar pbDownload, @NonNull TextView tvProgress, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle, @NonNull TextView tvUpgradeContent,
      @NonNull TextView tvUpgradingSubTitle, @NonNull TextView tvUpgradingTitle) {
    this.rootView = rootView;
    this.btnUpgrade = btnUpgrade;
    this.ivUpgrade = ivUpgrade;
    this.llProgress = llProgress;
    this.llUpgradeContent = llUpgradeContent;
    this.llUpgrading = llUpgrading;
    this.pbDownload = pbDownload;
    this.tvProgress = tvProgress;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvUpgradeContent = tvUpgradeContent;
    this.tvUpgradingSubTitle = tvUpgradingSubTitle;
    this.tvUpgradingTitle = tvUpgradingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout_ attributes of the XML root have no parent to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from attaching. The flag is applied by the addView below, which throws
    // on a null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpgradeBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // Lookups go in field order from btn_upgrade to tv_upgrading_title. If pb_download and
      // tv_title are both missing, id holds pb_download when the block breaks, so that name is
      // reported.
      id = R.id.btn_upgrade;
      TextView btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.iv_upgrade;
      ImageView ivUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (ivUpgrade == null) {
        break missingId;
      }

      // ll_progress, ll_upgrade_content and ll_upgrading must be LinearLayouts or subclasses in
      // the layout, because the field type drives the cast of what findChildViewById returns.
      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.ll_upgrade_content;
      LinearLayout llUpgradeContent = ViewBindings.findChildViewById(rootView, id);
      if (llUpgradeContent == null) {
        break missingId;
      }

      id = R.id.ll_upgrading;
      LinearLayout llUpgrading = ViewBindings.findChildViewById(rootView, id);
      if (llUpgrading == null) {
        break missingId;
      }

      // pb_download is the only ProgressBar lookup. A different widget under that id throws
      // ClassCastException on assignment rather than breaking out.
      id = R.id.pb_download;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_content;
      TextView tvUpgradeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeContent == null) {
        break missingId;
      }

      id = R.id.tv_upgrading_sub_title;
      TextView tvUpgradingSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradingSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_upgrading_title;
      TextView tvUpgradingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradingTitle == null) {
        break missingId;
      }

      // The LinearLayout cast assumes the layout's root type; any other root throws
      // ClassCastException before a binding exists.
      return new ActivityUpgradeBinding((LinearLayout) rootView, btnUpgrade, ivUpgrade, llProgress,
          llUpgradeContent, llUpgrading, pbDownload, tvProgress, tvSubTitle, tvTitle,
          tvUpgradeContent, tvUpgradingSubTitle, tvUpgradingTitle);
    }
    // For example, a missing tv_upgrading_title gives a message ending in id/tv_upgrading_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
