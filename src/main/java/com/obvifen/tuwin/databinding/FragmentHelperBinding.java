/*
 * Gives typed access to the five TextViews of the fragment_helper layout, held under a
 * LinearLayout root. Both inflate overloads end in bind. bind looks the views up in alphabetical
 * id order, from btn_about_us to btn_smart_assistant, and throws on the first one that is absent.
 * The private constructor runs only from bind, so each field is set once and non-null.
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

/**
 * Holds the views of fragment_helper: a LinearLayout root and 5 required children.
 */
public final class FragmentHelperBinding implements ViewBinding {
  /**
   * The view passed to bind, returned as it is by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAboutUs;

  @NonNull
  public final TextView btnFeedback;

  @NonNull
  public final TextView btnPrivacy;

  @NonNull
  public final TextView btnRide5Helper;

  @NonNull
  public final TextView btnSmartAssistant;

  private FragmentHelperBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAboutUs,
      @NonNull TextView btnFeedback, @NonNull TextView btnPrivacy, @NonNull TextView btnRide5Helper,
      @NonNull TextView btnSmartAssistant) {
    this.rootView = rootView;
    this.btnAboutUs = btnAboutUs;
    this.btnFeedback = btnFeedback;
    this.btnPrivacy = btnPrivacy;
    this.btnRide5Helper = btnRide5Helper;
    this.btnSmartAssistant = btnSmartAssistant;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached from any container, so no layout params come from a parent.
   */
  @NonNull
  public static FragmentHelperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes layout params. addView below attaches the root and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_helper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelperBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.btn_about_us;
      // Returns null when no view under the root has this id; the root's own id is not matched.
      TextView btnAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (btnAboutUs == null) {
        break missingId;
      }

      id = R.id.btn_feedback;
      TextView btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btn_privacy;
      TextView btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btn_ride5_helper;
      TextView btnRide5Helper = ViewBindings.findChildViewById(rootView, id);
      if (btnRide5Helper == null) {
        break missingId;
      }

      id = R.id.btn_smart_assistant;
      TextView btnSmartAssistant = ViewBindings.findChildViewById(rootView, id);
      if (btnSmartAssistant == null) {
        break missingId;
      }

      // All five arguments are positional TextViews, so swapping two still compiles but binds the
      // wrong views.
      return new FragmentHelperBinding((LinearLayout) rootView, btnAboutUs, btnFeedback, btnPrivacy,
          btnRide5Helper, btnSmartAssistant);
    }
    // getResourceName gives package:id/entry form; a missing btn_privacy, for instance, ends the
    // message in :id/btn_privacy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
