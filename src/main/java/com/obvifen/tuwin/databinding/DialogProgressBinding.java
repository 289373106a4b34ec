/*
 * Binds the dialog_progress layout, whose LinearLayout root must contain a TextView with id
 * tv_loading_detail. inflate and bind work as in the other bindings here, but with a single
 * required view.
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

public final class DialogProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLoadingDetail;

  /**
   * Private; bind is the only caller and has already checked that the detail view exists.
   */
  private DialogProgressBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLoadingDetail) {
    this.rootView = rootView;
    this.tvLoadingDetail = tvLoadingDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View rootView) {
    // With only one view to check, a plain if replaces the labelled block, and the id is reported
    // directly when it is missing.
    int id = R.id.tv_loading_detail;
    TextView tvLoadingDetail = ViewBindings.findChildViewById(rootView, id);
    if (tvLoadingDetail == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new DialogProgressBinding((LinearLayout) rootView, tvLoadingDetail);
  }
}
