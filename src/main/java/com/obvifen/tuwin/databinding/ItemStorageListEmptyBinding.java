/*
 * Wraps the empty-state list item, whose layout is a single TextView that serves both as the root
 * and as tvState, so bind looks up no children.
 */
package com.obvifen.tuwin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvifen.tuwin.R;

public final class ItemStorageListEmptyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same view as rootView, so text set here is the whole item's content.
   */
  @NonNull
  public final TextView tvState;

  private ItemStorageListEmptyBinding(@NonNull TextView rootView, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStorageListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStorageListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_storage_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStorageListEmptyBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException labelled rootView instead of failing in
    // the cast below. A root that is not a TextView throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvState = (TextView) rootView;

    return new ItemStorageListEmptyBinding((TextView) rootView, tvState);
  }
}
