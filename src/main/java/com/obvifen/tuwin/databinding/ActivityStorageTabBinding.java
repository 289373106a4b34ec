/*
 * Binds activity_storage_tab to typed fields: a nested binding for the included sdcard block, a
 * SlidingTabLayout and a ViewPager. inflate builds the tree and passes it to bind, which resolves
 * the children by id in order and throws on the first missing one. getRoot returns the
 * LinearLayout root.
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

import com.flyco.tablayout.SlidingTabLayout;
import com.obvifen.tuwin.R;

/**
 * Holds the views of activity_storage_tab: a LinearLayout root and 3 required children.
 * sdcardRoot is an <include>, bound with ItemStorageListSdcardBinding.bind().
 */
public final class ActivityStorageTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemStorageListSdcardBinding sdcardRoot;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private ActivityStorageTabBinding(@NonNull LinearLayout rootView,
      @NonNull ItemStorageListSdcardBinding sdcardRoot, @NonNull SlidingTabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.sdcardRoot = sdcardRoot;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStorageTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStorageTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, then added to parent by hand when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_storage_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStorageTabBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.sdcard_root;
      // Only the include's root is looked up here, as a plain View; its own children are resolved
      // by the nested bind.
      View sdcardRoot = ViewBindings.findChildViewById(rootView, id);
      if (sdcardRoot == null) {
        break missingId;
      }
      // The nested bind runs before tab_layout and view_pager are checked. Anything it throws
      // propagates from here first, even if those two are also missing.
      ItemStorageListSdcardBinding binding_sdcardRoot =
          ItemStorageListSdcardBinding.bind(sdcardRoot);

      id = R.id.tab_layout;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout; any other root type throws ClassCastException.
      return new ActivityStorageTabBinding((LinearLayout) rootView, binding_sdcardRoot, tabLayout,
          viewPager);
    }
    // For a missing tab layout, the message ends in id/tab_layout, the full resource name of the
    // id that broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
