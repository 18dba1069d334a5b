/*
 * Inflates the splash fragment layout under a RelativeLayout root and checks four children: a
 * loading thumbnail, a RelativeLayout, a ProgressBar and a background image. Both inflate
 * overloads inflate unattached, attach only on request, then call bind. bind throws at the first
 * missing ID and names it. Apart from the root, none of the views it finds is kept.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wx.desktop.bathmos.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The constructor receives the root twice, as rootView and as root, along with the four children
   * it has checked. Only rootView is stored.
   */
  private FragmentSplashBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivLoadingThumb, @NonNull RelativeLayout loadingPluginCompany,
      @NonNull RelativeLayout root, @NonNull ProgressBar loadingPluginProgress,
      @NonNull ImageView splashBackground) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. When attachToParent is true, parent must be non-null for the addView
    // call.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_loading_thumb;
      ImageView ivLoadingThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingThumb == null) {
        break missingId;
      }

      id = R.id.loading_plugin_company;
      RelativeLayout loadingPluginCompany = ViewBindings.findChildViewById(rootView, id);
      if (loadingPluginCompany == null) {
        break missingId;
      }

      // The root is cast between two lookups. Because this is not a lookup, id still holds
      // R.id.loading_plugin_company until the next assignment, and no break can happen in between.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.loading_plugin_progress;
      ProgressBar loadingPluginProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingPluginProgress == null) {
        break missingId;
      }

      id = R.id.splash_background;
      ImageView splashBackground = ViewBindings.findChildViewById(rootView, id);
      if (splashBackground == null) {
        break missingId;
      }

      return new FragmentSplashBinding((RelativeLayout) rootView, ivLoadingThumb,
          loadingPluginCompany, root, loadingPluginProgress, splashBackground);
    }
    // The exception message names the first required view that was not found, using the ID held in
    // id at the moment of the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
