/*
 * Binds activity_storage_manager to five typed TextView fields. inflate builds the view tree and
 * passes it to bind, which looks each child up by id and throws on the first one absent, so a
 * returned binding has every field set. getRoot returns the LinearLayout root.
 */
package com.obvifen.tuwin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvifen.tuwin.R;

/**
 * Holds the views of activity_storage_manager: a LinearLayout root and 5 required children.
 */
public final class ActivityStorageManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnRemoveSdcard and btnRestoreSdcard are typed as TextView, so any TextView subclass in the
   * layout fits. A view of another type under those ids fails the cast in bind.
   */
  @NonNull
  public final TextView btnRemoveSdcard;

  @NonNull
  public final TextView btnRestoreSdcard;

  @NonNull
  public final TextView tvStorageRemains;

  @NonNull
  public final TextView tvStorageStatus;

  @NonNull
  public final TextView tvStorageTotal;

  private ActivityStorageManagerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnRemoveSdcard, @NonNull TextView btnRestoreSdcard,
      @NonNull TextView tvStorageRemains, @NonNull TextView tvStorageStatus,
      @NonNull TextView tvStorageTotal) {
    this.rootView = rootView;
    this.btnRemoveSdcard = btnRemoveSdcard;
    this.btnRestoreSdcard = btnRestoreSdcard;
    this.tvStorageRemains = tvStorageRemains;
    this.tvStorageStatus = tvStorageStatus;
    this.tvStorageTotal = tvStorageTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStorageManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes of the XML root have no container to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStorageManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false and applied by the addView below, so bind always gets the
    // root alone. A true flag with a null parent throws.
    View root = inflater.inflate(R.layout.activity_storage_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStorageManagerBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // Ids are checked in the order btn_remove_sdcard, btn_restore_sdcard, tv_storage_remains,
      // tv_storage_status, tv_storage_total. If the last two are both missing, the error names
      // tv_storage_status.
      id = R.id.btn_remove_sdcard;
      TextView btnRemoveSdcard = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveSdcard == null) {
        break missingId;
      }

      id = R.id.btn_restore_sdcard;
      TextView btnRestoreSdcard = ViewBindings.findChildViewById(rootView, id);
      if (btnRestoreSdcard == null) {
        break missingId;
      }

      id = R.id.tv_storage_remains;
      TextView tvStorageRemains = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageRemains == null) {
        break missingId;
      }

      id = R.id.tv_storage_status;
      TextView tvStorageStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageStatus == null) {
        break missingId;
      }

      id = R.id.tv_storage_total;
      TextView tvStorageTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageTotal == null) {
        break missingId;
      }

      // The LinearLayout cast assumes the layout's root type and throws ClassCastException for any
      // other.
      return new ActivityStorageManagerBinding((LinearLayout) rootView, btnRemoveSdcard,
          btnRestoreSdcard, tvStorageRemains, tvStorageStatus, tvStorageTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
