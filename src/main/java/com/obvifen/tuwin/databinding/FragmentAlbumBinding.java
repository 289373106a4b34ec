/*
 * Gives typed access to the fragment_album layout, a FrameLayout root with fifteen required
 * children. inflate builds the tree and hands its root to bind. bind looks up the children by id
 * in alphabetical order, from btn_close_select to view_pager, and throws naming the first one
 * absent. Each lookup also fixes the view's class, so a layout change that swaps a child's type
 * breaks bind even when the id stays the same.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.SlidingTabLayout;
import com.obvifen.tuwin.R;
import com.obvifen.tuwin.widget.SwipeViewPager;

/**
 * Holds the views of fragment_album: a FrameLayout root and 15 required children.
 */
public final class FragmentAlbumBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnCloseSelect;

  /**
   * Held as a LinearLayout, not a TextView. The btn_delete view in the layout must be a
   * LinearLayout, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout btnDelete;

  /**
   * btn_downloading must likewise be a FrameLayout.
   */
  @NonNull
  public final FrameLayout btnDownloading;

  @NonNull
  public final TextView btnRequestPermission;

  @NonNull
  public final ImageView btnSelectAll;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final FrameLayout flSelectToolbar;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llPermissionGroup;

  /**
   * A SlidingTabLayout from the flyco tab library; the tab_layout view must be of that class.
   */
  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDownloadingNumber;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvSelectCount;

  /**
   * Typed as SwipeViewPager, so a plain ViewPager under view_pager would fail the cast in bind.
   */
  @NonNull
  public final SwipeViewPager viewPager;

  /**
   * Parameters follow the same alphabetical id order as the lookups in bind, one per field.
   */
  private FragmentAlbumBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnCloseSelect,
      @NonNull LinearLayout btnDelete, @NonNull FrameLayout btnDownloading,
      @NonNull TextView btnRequestPermission, @NonNull ImageView btnSelectAll,
      @NonNull ConstraintLayout clToolbar, @NonNull FrameLayout flSelectToolbar,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llPermissionGroup,
      @NonNull SlidingTabLayout tabLayout, @NonNull TextView tvDelete,
      @NonNull TextView tvDownloadingNumber, @NonNull TextView tvSelectAll,
      @NonNull TextView tvSelectCount, @NonNull SwipeViewPager viewPager) {
    this.rootView = rootView;
    this.btnCloseSelect = btnCloseSelect;
    this.btnDelete = btnDelete;
    this.btnDownloading = btnDownloading;
    this.btnRequestPermission = btnRequestPermission;
    this.btnSelectAll = btnSelectAll;
    this.clToolbar = clToolbar;
    this.flSelectToolbar = flSelectToolbar;
    this.llContent = llContent;
    this.llPermissionGroup = llPermissionGroup;
    this.tabLayout = tabLayout;
    this.tvDelete = tvDelete;
    this.tvDownloadingNumber = tvDownloadingNumber;
    this.tvSelectAll = tvSelectAll;
    this.tvSelectCount = tvSelectCount;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root's layout params come from no
   * container.
   */
  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false, so the inflater uses parent only for layout params. Adding
    // happens below on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // The error carries only the first failing id, so several absent views surface one per run,
      // starting with btn_close_select.
      id = R.id.btn_close_select;
      // findChildViewById checks only views under the root and returns null when none has the id.
      // Its generic return is cast to the declared type on assignment.
      ImageView btnCloseSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseSelect == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      LinearLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_downloading;
      FrameLayout btnDownloading = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloading == null) {
        break missingId;
      }

      id = R.id.btn_request_permission;
      TextView btnRequestPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestPermission == null) {
        break missingId;
      }

      id = R.id.btn_select_all;
      ImageView btnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.cl_toolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.fl_select_toolbar;
      FrameLayout flSelectToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flSelectToolbar == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_permission_group;
      LinearLayout llPermissionGroup = ViewBindings.findChildViewById(rootView, id);
      if (llPermissionGroup == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_downloading_number;
      TextView tvDownloadingNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadingNumber == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_select_count;
      TextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all fifteen were found.
      id = R.id.view_pager;
      SwipeViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // There are fifteen positional arguments, and several share a type, such as the five
      // TextViews. A reordered pair still compiles but binds fields to the wrong views.
      return new FragmentAlbumBinding((FrameLayout) rootView, btnCloseSelect, btnDelete,
          btnDownloading, btnRequestPermission, btnSelectAll, clToolbar, flSelectToolbar, llContent,
          llPermissionGroup, tabLayout, tvDelete, tvDownloadingNumber, tvSelectAll, tvSelectCount,
          viewPager);
    }
    // getResourceName yields package:id/entry, so a missing view_pager is reported with a name
    // ending in :id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
