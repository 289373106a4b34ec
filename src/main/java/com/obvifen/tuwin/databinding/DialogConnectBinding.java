/*
 * Gives typed access to the views of the dialog_connect layout so callers use fields instead of
 * repeated id lookups. Either inflate overload builds the view tree from that layout and passes
 * its root to bind. bind looks up twelve child views by id in a fixed order and either builds the
 * holder or throws an exception naming the first id it could not find. Each instance keeps the
 * views of one inflated tree, reached through getRoot and the public final fields, and instances
 * share no state.
 */
package com.obvifen.tuwin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.obvifen.tuwin.R;
import com.obvifen.tuwin.widget.LoadingTextView;
import com.obvifen.tuwin.widget.WaveCircleView;

public final class DialogConnectBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, typed as FrameLayout so callers of getRoot need no
   * cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final BLTextView btnConnect;

  @NonNull
  public final TextView btnHelp;

  @NonNull
  public final FrameLayout flConnecting;

  @NonNull
  public final LinearLayout llConnectFailed;

  @NonNull
  public final TextView tvConnectFailed;

  @NonNull
  public final TextView tvConnectPwd;

  @NonNull
  public final LoadingTextView tvConnectStatus;

  @NonNull
  public final TextView tvConnectSuccess;

  @NonNull
  public final TextView tvDialogSubTitle;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final WaveCircleView waveCircleView;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null before calling this.
   */
  private DialogConnectBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull BLTextView btnConnect, @NonNull TextView btnHelp,
      @NonNull FrameLayout flConnecting, @NonNull LinearLayout llConnectFailed,
      @NonNull TextView tvConnectFailed, @NonNull TextView tvConnectPwd,
      @NonNull LoadingTextView tvConnectStatus, @NonNull TextView tvConnectSuccess,
      @NonNull TextView tvDialogSubTitle, @NonNull TextView tvDialogTitle,
      @NonNull WaveCircleView waveCircleView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnConnect = btnConnect;
    this.btnHelp = btnHelp;
    this.flConnecting = flConnecting;
    this.llConnectFailed = llConnectFailed;
    this.tvConnectFailed = tvConnectFailed;
    this.tvConnectPwd = tvConnectPwd;
    this.tvConnectStatus = tvConnectStatus;
    this.tvConnectSuccess = tvConnectSuccess;
    this.tvDialogSubTitle = tvDialogSubTitle;
    this.tvDialogTitle = tvDialogTitle;
    this.waveCircleView = waveCircleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not resolved against any
   * container; use the three-argument form when the parent is known.
   */
  @NonNull
  public static DialogConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes become parameters for that parent;
    // attach stays false so the inflater returns the layout's own root, which bind needs, rather
    // than the parent.
    View root = inflater.inflate(R.layout.dialog_connect, parent, false);
    // attachToParent true requires a non-null parent, otherwise the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a tree that was inflated elsewhere from the same layout, as long as every
   * required id is present under rootView.
   */
  @NonNull
  public static DialogConnectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so when a break leaves this block id still holds the one
    // that failed.
    missingId: {
      id = R.id.btn_close;
      // The view class comes from the declared local, so a view with this id but a different class
      // fails with ClassCastException rather than counting as missing.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_connect;
      BLTextView btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btn_help;
      TextView btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.fl_connecting;
      FrameLayout flConnecting = ViewBindings.findChildViewById(rootView, id);
      if (flConnecting == null) {
        break missingId;
      }

      id = R.id.ll_connect_failed;
      LinearLayout llConnectFailed = ViewBindings.findChildViewById(rootView, id);
      if (llConnectFailed == null) {
        break missingId;
      }

      id = R.id.tv_connect_failed;
      TextView tvConnectFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectFailed == null) {
        break missingId;
      }

      id = R.id.tv_connect_pwd;
      TextView tvConnectPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectPwd == null) {
        break missingId;
      }

      id = R.id.tv_connect_status;
      LoadingTextView tvConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectStatus == null) {
        break missingId;
      }

      id = R.id.tv_connect_success;
      TextView tvConnectSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectSuccess == null) {
        break missingId;
      }

      id = R.id.tv_dialog_sub_title;
      TextView tvDialogSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.wave_circle_view;
      WaveCircleView waveCircleView = ViewBindings.findChildViewById(rootView, id);
      if (waveCircleView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast requires the layout root to be a
      // FrameLayout and throws ClassCastException for any other root class.
      return new DialogConnectBinding((FrameLayout) rootView, btnClose, btnConnect, btnHelp,
          flConnecting, llConnectFailed, tvConnectFailed, tvConnectPwd, tvConnectStatus,
          tvConnectSuccess, tvDialogSubTitle, tvDialogTitle, waveCircleView);
    }
    // Reached only by a break; getResourceName turns the numeric id into its package:type/name
    // form. For example, if btn_close is found but btn_connect is not, the search stops there and
    // the message names btn_connect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
