/*
 * Holds typed references to a banner row: a CardView, a rounded placeholder image and a ViewPager2
 * under a ConstraintLayout root. Both inflate overloads inflate the banner layout and pass the
 * root to bind. Bind looks up the three children in order and returns a binding with all of them
 * set. If a child is missing it throws, naming the first missing id.
 */
package com.obvifen.tuwin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.obvifen.tuwin.R;
import com.obvifen.tuwin.widget.roundcorners.RoundImageView;

public final class ItemHomeListBrandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardBanner;

  @NonNull
  public final RoundImageView ivPlaceholder;

  @NonNull
  public final ViewPager2 viewPagerBanner;

  private ItemHomeListBrandBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardBanner, @NonNull RoundImageView ivPlaceholder,
      @NonNull ViewPager2 viewPagerBanner) {
    this.rootView = rootView;
    this.cardBanner = cardBanner;
    this.ivPlaceholder = ivPlaceholder;
    this.viewPagerBanner = viewPagerBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeListBrandBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the banner is left detached and the root's XML layout params are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeListBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view itself afterwards, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_home_list_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeListBrandBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // Checks card_banner, then iv_placeholder, then view_pager_banner. The first one missing ends
    // the block with id holding that id.
    missingId: {
      id = R.id.card_banner;
      CardView cardBanner = ViewBindings.findChildViewById(rootView, id);
      if (cardBanner == null) {
        break missingId;
      }

      id = R.id.iv_placeholder;
      RoundImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.view_pager_banner;
      // The found view is assigned to ViewPager2, so a view with this id of another class throws
      // ClassCastException.
      ViewPager2 viewPagerBanner = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerBanner == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws.
      return new ItemHomeListBrandBinding((ConstraintLayout) rootView, cardBanner, ivPlaceholder,
          viewPagerBanner);
    }
    // The numeric id is converted to a resource name such as ...:id/view_pager_banner for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
