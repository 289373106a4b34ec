/*
 * Gives typed access to the fragment_storage_local layout, a LinearLayout root holding an included
 * block, a SlidingTabLayout and a ViewPager. bind finds download_head first and wraps it in its
 * own binding. It then finds tab_layout and view_pager, throwing with the name of the first id
 * absent. inflate only builds the tree and hands its root to bind.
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
 * Holds the views of fragment_storage_local: a LinearLayout root and 3 required children.
 * downloadHead is an <include>, bound with ItemStorageListDownloadBinding.bind().
 */
public final class FragmentStorageLocalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is a nested binding rather than a View, so the children of the included block are
   * reached through it.
   */
  @NonNull
  public final ItemStorageListDownloadBinding downloadHead;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentStorageLocalBinding(@NonNull LinearLayout rootView,
      @NonNull ItemStorageListDownloadBinding downloadHead, @NonNull SlidingTabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.downloadHead = downloadHead;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStorageLocalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attaching is requested, it happens before bind and requires a non-null parent.
   */
  @NonNull
  public static FragmentStorageLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_storage_local, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStorageLocalBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.download_head;
      // Taken as a plain View, since only the nested bind below uses it.
      View downloadHead = ViewBindings.findChildViewById(rootView, id);
      if (downloadHead == null) {
        break missingId;
      }
      // Runs before tab_layout and view_pager are checked. If this nested bind throws, those
      // lookups never happen and its error is the one seen.
      ItemStorageListDownloadBinding binding_downloadHead =
          ItemStorageListDownloadBinding.bind(downloadHead);

      id = R.id.tab_layout;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // An androidx ViewPager; the view under view_pager must be of that class or a subclass.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentStorageLocalBinding((LinearLayout) rootView, binding_downloadHead,
          tabLayout, viewPager);
    }
    // id holds download_head, tab_layout or view_pager here, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
