/*
 * Holds a typed reference to a header row that is a single TextView. Inflate creates the view, and
 * bind checks for null and casts it, with no child lookups.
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

public final class ItemHomeListDeviceTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemHomeListDeviceTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeListDeviceTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the header detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeListDeviceTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the view to parent only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_home_list_device_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeListDeviceTitleBinding bind(@NonNull View rootView) {
    // Throws before the cast, because a null root would otherwise pass the cast and be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    return new ItemHomeListDeviceTitleBinding((TextView) rootView);
  }
}
