/*
 * Wraps the connect-helper detail layout, which exposes no child views, only its root LinearLayout
 * through getRoot. inflate builds the layout and calls bind, which just checks and casts the root.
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

public final class ActivityConnectHelperDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityConnectHelperDetailBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectHelperDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectHelperDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_connect_helper_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectHelperDetailBinding bind(@NonNull View rootView) {
    // This explicit check takes the place of the child lookups other bindings use; a null root
    // throws NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than LinearLayout throws ClassCastException.
    return new ActivityConnectHelperDetailBinding((LinearLayout) rootView);
  }
}
