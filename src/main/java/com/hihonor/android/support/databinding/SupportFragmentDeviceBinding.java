/*
 * Binds the support_fragment_device layout, a FrameLayout root with three required descendants: a
 * LinearLayout, an IndicatorView and a PageMenuLayout. inflate creates the tree and hands it to
 * bind. bind finds each descendant by id in order and throws naming the first one missing.
 * Otherwise it returns a binding holding final references to all three plus the root.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.support.R;
import com.hihonor.android.support.pagemenu.PageMenuLayout;
import com.hihonor.android.support.view.IndicatorView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SupportFragmentDeviceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout categoryTitle;

  /**
   * Typed as the IndicatorView class from this library's view package. A view of another class
   * under this id fails the cast in bind.
   */
  @NonNull
  public final IndicatorView mainHomeEntranceIndicator;

  /**
   * Typed as the PageMenuLayout class from this library's pagemenu package. The cast in bind
   * requires this exact type or a subclass.
   */
  @NonNull
  public final PageMenuLayout pagemenuDevice;

  private SupportFragmentDeviceBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout categoryTitle, @NonNull IndicatorView mainHomeEntranceIndicator,
      @NonNull PageMenuLayout pagemenuDevice) {
    this.rootView = rootView;
    this.categoryTitle = categoryTitle;
    this.mainHomeEntranceIndicator = mainHomeEntranceIndicator;
    this.pagemenuDevice = pagemenuDevice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportFragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportFragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.support_fragment_device, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportFragmentDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id naming that view. The return inside the block is
    // reached only when all three views are found.
    missingId: {
      id = R.id.category_title;
      LinearLayout categoryTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.main_home_entrance_indicator;
      IndicatorView mainHomeEntranceIndicator =
          (IndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (mainHomeEntranceIndicator == null) {
        break missingId;
      }

      id = R.id.pagemenu_device;
      PageMenuLayout pagemenuDevice = (PageMenuLayout) ViewBindings.findChildViewById(rootView, id);
      if (pagemenuDevice == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a FrameLayout and throws ClassCastException
      // otherwise.
      return new SupportFragmentDeviceBinding((FrameLayout) rootView, categoryTitle,
          mainHomeEntranceIndicator, pagemenuDevice);
    }
    // Reached only after a null lookup. The exception reports the first missing view by its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
