/*
 * Wraps the FrameLayout inflated from activity_theme_apply in a typed binding. inflate builds the
 * view and hands it to bind, which casts the root and stores it twice, as getRoot() and as
 * container, so both refer to one view.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wx.desktop.bathmos.R;

import androidx.viewbinding.ViewBinding;

/**
 * Layout source: res/layout/activity_theme_apply.xml
 */
public final class ActivityThemeApplyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  /**
   * Same object as rootLayout, since bind passes the one FrameLayout for both.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public static ActivityThemeApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemeApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; attaching happens separately
    // below, so a true attachToParent needs a non-null parent.
    var view = inflater.inflate(R.layout.activity_theme_apply, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  private ActivityThemeApplyBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout container) {
    this.rootLayout = rootLayout;
    this.container = container;
  }

  @NonNull
  public static ActivityThemeApplyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    var frameLayout = (FrameLayout) rootView;
    return new ActivityThemeApplyBinding(frameLayout, frameLayout);
  }
}
