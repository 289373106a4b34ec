/*
 * Binds the download row of the storage list. inflate builds item_storage_list_download, and bind
 * casts the root to BLConstraintLayout, then looks up an arrow image and two BLTextView children
 * before calling the private constructor. clRoot and rootView refer to the same view. A missing
 * child aborts bind with a NullPointerException carrying the first absent id's resource name, so a
 * returned binding has no null fields.
 */
package com.obvifen.tuwin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.obvifen.tuwin.R;

public final class ItemStorageListDownloadBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout rootView;

  /**
   * Holds the root view itself, taken from the cast in bind rather than from a child lookup.
   */
  @NonNull
  public final BLConstraintLayout clRoot;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final BLTextView tvDownloadStatus;

  @NonNull
  public final BLTextView tvDownloadSubTitle;

  private ItemStorageListDownloadBinding(@NonNull BLConstraintLayout rootView,
      @NonNull BLConstraintLayout clRoot, @NonNull ImageView ivArrow,
      @NonNull BLTextView tvDownloadStatus, @NonNull BLTextView tvDownloadSubTitle) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivArrow = ivArrow;
    this.tvDownloadStatus = tvDownloadStatus;
    this.tvDownloadSubTitle = tvDownloadSubTitle;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStorageListDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStorageListDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params. The
    // later addView runs only when attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_storage_list_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStorageListDownloadBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // Casting first means a root that is not a BLConstraintLayout fails with ClassCastException
      // before any child check runs.
      BLConstraintLayout clRoot = (BLConstraintLayout) rootView;

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_download_status;
      BLTextView tvDownloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadStatus == null) {
        break missingId;
      }

      id = R.id.tv_download_sub_title;
      BLTextView tvDownloadSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadSubTitle == null) {
        break missingId;
      }

      return new ItemStorageListDownloadBinding((BLConstraintLayout) rootView, clRoot, ivArrow,
          tvDownloadStatus, tvDownloadSubTitle);
    }
    // Lookup order decides which id is named: iv_arrow first, then tv_download_status, then
    // tv_download_sub_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
