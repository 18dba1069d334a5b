/*
 * Binds activity_new_bathmos_cta. bind requires adContainer, launchVideoSurfaceView and nav_main
 * under a FrameLayout root, and exposes the ad container, the SurfaceView and rootLayout, which is
 * the root itself. The first id not found ends binding with a NullPointerException naming it.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wx.desktop.bathmos.R;

public final class ActivityNewBathmosCtaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * SurfaceView found by R.id.launchVideoSurfaceView; it is non-null once bind returns.
   */
  @NonNull
  public final SurfaceView launchVideoSurfaceView;

  /**
   * Same object as getRoot(), obtained by cast rather than lookup.
   */
  @NonNull
  public final FrameLayout rootLayout;

  private ActivityNewBathmosCtaBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull SurfaceView launchVideoSurfaceView,
      @NonNull FrameLayout rootLayout, @NonNull FragmentContainerView navMain) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.launchVideoSurfaceView = launchVideoSurfaceView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewBathmosCtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewBathmosCtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only supplies layout params; attachToParent true needs
    // a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_new_bathmos_cta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewBathmosCtaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookup order is adContainer, launchVideoSurfaceView, nav_main, and id is updated before each
    // so a break reports the one that failed; for example, a missing SurfaceView yields its
    // resource name and nav_main is not searched.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.launchVideoSurfaceView;
      SurfaceView launchVideoSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (launchVideoSurfaceView == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here before nav_main is looked up.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.nav_main;
      FragmentContainerView navMain = ViewBindings.findChildViewById(rootView, id);
      if (navMain == null) {
        break missingId;
      }

      return new ActivityNewBathmosCtaBinding((FrameLayout) rootView, adContainer,
          launchVideoSurfaceView, rootLayout, navMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
