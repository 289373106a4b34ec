/*
 * Holds a typed reference to a single-view row whose root is a BLFrameLayout with no child
 * lookups. Bind checks for null and casts the root, and both fields then refer to the same object.
 */
package com.obvifen.tuwin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLFrameLayout;
import com.obvifen.tuwin.R;

public final class ItemHomeListAddDeviceBinding implements ViewBinding {
  @NonNull
  private final BLFrameLayout rootView;

  @NonNull
  public final BLFrameLayout flEmptyDevice;

  private ItemHomeListAddDeviceBinding(@NonNull BLFrameLayout rootView,
      @NonNull BLFrameLayout flEmptyDevice) {
    this.rootView = rootView;
    this.flEmptyDevice = flEmptyDevice;
  }

  @Override
  @NonNull
  public BLFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeListAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeListAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_list_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeListAddDeviceBinding bind(@NonNull View rootView) {
    // Explicit null check, since bind does no child lookup that would otherwise fail on a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is exposed as flEmptyDevice, so flEmptyDevice and getRoot() return the
    // same object.
    BLFrameLayout flEmptyDevice = (BLFrameLayout) rootView;

    // A root that is not a BLFrameLayout fails with ClassCastException on the cast above.
    return new ItemHomeListAddDeviceBinding((BLFrameLayout) rootView, flEmptyDevice);
  }
}
