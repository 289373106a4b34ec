/*
 * Wraps the loading row of the storage list, a LinearLayout with no bound children, so the binding
 * exposes only its root.
 */
package com.obvifen.tuwin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvifen.tuwin.R;

public final class ItemStorageListLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemStorageListLoadingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStorageListLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStorageListLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, as the one-argument inflate passes, parent may be null. A true
    // value calls addView on it.
    View root = inflater.inflate(R.layout.item_storage_list_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStorageListLoadingBinding bind(@NonNull View rootView) {
    // Rejects a null root with a labelled NullPointerException before the LinearLayout cast, which
    // throws ClassCastException for any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemStorageListLoadingBinding((LinearLayout) rootView);
  }
}
