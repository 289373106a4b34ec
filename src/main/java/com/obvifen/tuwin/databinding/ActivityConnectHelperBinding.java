/*
 * Gives typed access to the connect-helper layout: a root LinearLayout, a ViewPager and two BLView
 * fields, dot1 and dot2, from the com.noober.background library. A caller either inflates the
 * layout through inflate, which then calls bind, or binds an existing tree. bind requires all
 * three children and throws otherwise, so every field is set once the constructor runs.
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
import androidx.viewpager.widget.ViewPager;

import com.noober.background.view.BLView;
import com.obvifen.tuwin.R;

public final class ActivityConnectHelperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * dot1 and dot2 are looked up by the IDs dot_1 and dot_2 and, like every field here, are final
   * for the life of the binding.
   */
  @NonNull
  public final BLView dot1;

  @NonNull
  public final BLView dot2;

  @NonNull
  public final ViewPager viewPager;

  private ActivityConnectHelperBinding(@NonNull LinearLayout rootView, @NonNull BLView dot1,
      @NonNull BLView dot2, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectHelperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still lets parent supply layout parameters; the addView below
    // then needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_connect_helper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectHelperBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a missing view control jumps past the return to the lines below, where id, last set
    // before the failed search, becomes a resource name in the error message.
    missingId: {
      id = R.id.dot_1;
      BLView dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot_2;
      BLView dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityConnectHelperBinding((LinearLayout) rootView, dot1, dot2, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
