/*
 * Binds the layout whose root LinearLayout holds a ToolBar and a FrameLayout, and exposes all
 * three as fields. inflate builds the tree and passes its root to bind, which finds the two
 * children and fails with a NullPointerException naming the first one absent.
 */
package com.obvifen.tuwin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvifen.tuwin.R;
import com.obvifen.tuwin.widget.ToolBar;

public final class ActivityActionbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolBar actionbar;

  @NonNull
  public final FrameLayout flContent;

  /**
   * Refers to the same object as the private root returned by getRoot; bind assigns it from
   * rootView rather than searching.
   */
  @NonNull
  public final LinearLayout mainLayoutLl;

  private ActivityActionbarBinding(@NonNull LinearLayout rootView, @NonNull ToolBar actionbar,
      @NonNull FrameLayout flContent, @NonNull LinearLayout mainLayoutLl) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.flContent = flContent;
    this.mainLayoutLl = mainLayoutLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_actionbar, parent, false);
    if (attachToParent) {
      // addView is called on parent directly, so parent must be non-null when attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActionbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the ID of the last lookup tried, so after a break it names whichever of actionbar
    // or fl_content was not found.
    missingId: {
      id = R.id.actionbar;
      ToolBar actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      // Taken from the root itself by a cast, so a root that is not a LinearLayout throws
      // ClassCastException here instead of reaching the missing-ID path.
      LinearLayout mainLayoutLl = (LinearLayout) rootView;

      return new ActivityActionbarBinding((LinearLayout) rootView, actionbar, flContent,
          mainLayoutLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
