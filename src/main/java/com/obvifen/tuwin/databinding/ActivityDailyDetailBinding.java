/*
 * Exposes the daily-detail screen's views as final fields: a ConstraintLayout root with three
 * LinearLayouts, a RecyclerView, a ToolBar, a BLTextView and a PlayListControlVideo. inflate
 * creates the tree from activity_daily_detail and forwards the root to bind. bind resolves the
 * seven children in order and stops at the first missing one with a NullPointerException naming
 * its ID, so a binding exists only if the layout carries every one of these IDs.
 */
package com.obvifen.tuwin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.obvifen.tuwin.R;
import com.obvifen.tuwin.widget.ToolBar;
import com.obvifen.tuwin.widget.video.PlayListControlVideo;

public final class ActivityDailyDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnDelete, btnDownload and llBottomActions are all typed LinearLayout, so their lookups differ
   * only by ID.
   */
  @NonNull
  public final LinearLayout btnDelete;

  @NonNull
  public final LinearLayout btnDownload;

  @NonNull
  public final LinearLayout llBottomActions;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolBar toolBar;

  @NonNull
  public final BLTextView tvDownloadState;

  /**
   * The generic result of findChildViewById is cast to this type on assignment, so the view with
   * ID video_view must be a PlayListControlVideo or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final PlayListControlVideo videoView;

  private ActivityDailyDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnDelete, @NonNull LinearLayout btnDownload,
      @NonNull LinearLayout llBottomActions, @NonNull RecyclerView recyclerView,
      @NonNull ToolBar toolBar, @NonNull BLTextView tvDownloadState,
      @NonNull PlayListControlVideo videoView) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnDownload = btnDownload;
    this.llBottomActions = llBottomActions;
    this.recyclerView = recyclerView;
    this.toolBar = toolBar;
    this.tvDownloadState = tvDownloadState;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDailyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the inflated root gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_daily_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDailyDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seven lookups run in the order btn_delete, btn_download, ll_bottom_actions, recycler_view,
    // tool_bar, tv_download_state, video_view; if recycler_view were absent, the first three would
    // succeed, id would hold R.id.recycler_view and the break would skip the rest.
    missingId: {
      id = R.id.btn_delete;
      LinearLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_download;
      LinearLayout btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.ll_bottom_actions;
      LinearLayout llBottomActions = ViewBindings.findChildViewById(rootView, id);
      if (llBottomActions == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      ToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_download_state;
      BLTextView tvDownloadState = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadState == null) {
        break missingId;
      }

      id = R.id.video_view;
      PlayListControlVideo videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new ActivityDailyDetailBinding((ConstraintLayout) rootView, btnDelete, btnDownload,
          llBottomActions, recyclerView, toolBar, tvDownloadState, videoView);
    }
    // getResourceName gives the package-qualified name of id, which is appended to the fixed
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
