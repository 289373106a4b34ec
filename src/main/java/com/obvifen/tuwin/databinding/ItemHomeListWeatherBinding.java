/*
 * Binds the weather card list item, whose ConstraintLayout root is exposed twice, as getRoot() and
 * as bgWeatherCard. inflate builds item_home_list_weather and passes the result to bind. bind
 * casts the root and then requires five children in a fixed order: loading, tv_date, tv_location,
 * tv_no_location and tv_tempure. Only when all five are found does the private constructor receive
 * them; otherwise the first missing one is reported by its resource name.
 */
package com.obvifen.tuwin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvifen.tuwin.R;
import com.obvifen.tuwin.widget.ExcludeFontPaddingTextView;

public final class ItemHomeListWeatherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, since bind assigns it by casting the root itself rather than by
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout bgWeatherCard;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvNoLocation;

  @NonNull
  public final ExcludeFontPaddingTextView tvTempure;

  private ItemHomeListWeatherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bgWeatherCard, @NonNull ProgressBar loading,
      @NonNull TextView tvDate, @NonNull TextView tvLocation, @NonNull TextView tvNoLocation,
      @NonNull ExcludeFontPaddingTextView tvTempure) {
    this.rootView = rootView;
    this.bgWeatherCard = bgWeatherCard;
    this.loading = loading;
    this.tvDate = tvDate;
    this.tvLocation = tvLocation;
    this.tvNoLocation = tvNoLocation;
    this.tvTempure = tvTempure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeListWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeListWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. The view is added to it solely
    // when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_home_list_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeListWeatherBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // This cast runs before any lookup. A root of the wrong type therefore throws
      // ClassCastException even when children are also missing.
      ConstraintLayout bgWeatherCard = (ConstraintLayout) rootView;

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_no_location;
      TextView tvNoLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvNoLocation == null) {
        break missingId;
      }

      id = R.id.tv_tempure;
      ExcludeFontPaddingTextView tvTempure = ViewBindings.findChildViewById(rootView, id);
      if (tvTempure == null) {
        break missingId;
      }

      return new ItemHomeListWeatherBinding((ConstraintLayout) rootView, bgWeatherCard, loading,
          tvDate, tvLocation, tvNoLocation, tvTempure);
    }
    // For example, with loading and tv_date present but tv_location absent, id holds
    // R.id.tv_location. getResourceName turns it into the package:type/entry string that is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
