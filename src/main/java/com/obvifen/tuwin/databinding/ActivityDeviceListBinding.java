/*
 * Binds the device-list layout, exposing its root LinearLayout and one BLLinearLayout with ID
 * btn_ride5_helper. inflate builds the tree and calls bind, which resolves that one child or
 * throws.
 */
package com.obvifen.tuwin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLLinearLayout;
import com.obvifen.tuwin.R;

public final class ActivityDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child looked up, so bind fails only when btn_ride5_helper is absent from rootView's
   * descendants.
   */
  @NonNull
  public final BLLinearLayout btnRide5Helper;

  private ActivityDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull BLLinearLayout btnRide5Helper) {
    this.rootView = rootView;
    this.btnRide5Helper = btnRide5Helper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceListBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the labeled block has one exit path: a null result breaks out with id
    // already equal to R.id.btn_ride5_helper, which the message then names.
    missingId: {
      id = R.id.btn_ride5_helper;
      BLLinearLayout btnRide5Helper = ViewBindings.findChildViewById(rootView, id);
      if (btnRide5Helper == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, otherwise ClassCastException is thrown.
      return new ActivityDeviceListBinding((LinearLayout) rootView, btnRide5Helper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
