/*
 * Binds the SD card row of the storage list. inflate builds item_storage_list_sdcard and passes it
 * to bind, which requires two TextViews and two BLView children under a BLConstraintLayout root.
 * The checks run in the order status, usage, seek background, seek step, and the first id not
 * found is named in the thrown NullPointerException. A binding is built only after all four are
 * found, so none of its fields is null.
 */
package com.obvifen.tuwin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLView;
import com.obvifen.tuwin.R;

public final class ItemStorageListSdcardBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final TextView tvSdcardStatus;

  @NonNull
  public final TextView tvSdcardUsage;

  @NonNull
  public final BLView viewSeekBg;

  @NonNull
  public final BLView viewSeekStep;

  private ItemStorageListSdcardBinding(@NonNull BLConstraintLayout rootView,
      @NonNull TextView tvSdcardStatus, @NonNull TextView tvSdcardUsage,
      @NonNull BLView viewSeekBg, @NonNull BLView viewSeekStep) {
    this.rootView = rootView;
    this.tvSdcardStatus = tvSdcardStatus;
    this.tvSdcardUsage = tvSdcardUsage;
    this.viewSeekBg = viewSeekBg;
    this.viewSeekStep = viewSeekStep;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStorageListSdcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStorageListSdcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching applies the parent's layout params. A true
    // attachToParent then adds the root and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_storage_list_sdcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStorageListSdcardBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.tv_sdcard_status;
      TextView tvSdcardStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSdcardStatus == null) {
        break missingId;
      }

      id = R.id.tv_sdcard_usage;
      TextView tvSdcardUsage = ViewBindings.findChildViewById(rootView, id);
      if (tvSdcardUsage == null) {
        break missingId;
      }

      id = R.id.view_seek_bg;
      BLView viewSeekBg = ViewBindings.findChildViewById(rootView, id);
      if (viewSeekBg == null) {
        break missingId;
      }

      id = R.id.view_seek_step;
      BLView viewSeekStep = ViewBindings.findChildViewById(rootView, id);
      if (viewSeekStep == null) {
        break missingId;
      }

      // The root is cast only here. A root that is not a BLConstraintLayout throws
      // ClassCastException after the child checks succeed.
      return new ItemStorageListSdcardBinding((BLConstraintLayout) rootView, tvSdcardStatus,
          tvSdcardUsage, viewSeekBg, viewSeekStep);
    }
    // For instance, a layout lacking only view_seek_step passes three checks and reports that one
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
