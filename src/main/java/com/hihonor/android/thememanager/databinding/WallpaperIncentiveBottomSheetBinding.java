/*
 * Holds typed references to three views of a bottom-sheet layout: an HwBottomSheet and two
 * FrameLayouts. The constructor takes the views in a different order from the field declarations,
 * so callers must pass containerLayout, then frameLayout, then bottomSheet. As in the grid-item
 * bindings, each convenience overload adds DataBindingUtil's default component and forwards to an
 * overload that calls ViewDataBinding with a single id constant shared by inflate and bind.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;

public abstract class WallpaperIncentiveBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final HwBottomSheet bottomSheet;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final FrameLayout frameLayout;

  protected WallpaperIncentiveBottomSheetBinding(Object _bindingComponent, View _root,
      FrameLayout containerLayout, FrameLayout frameLayout, HwBottomSheet bottomSheet) {
    // With a local field count of zero, the three view references are set once here and never
    // re-bound.
    super(_bindingComponent, _root, 0);
    this.bottomSheet = bottomSheet;
    this.containerLayout = containerLayout;
    this.frameLayout = frameLayout;
  }

  @NonNull
  public static WallpaperIncentiveBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WallpaperIncentiveBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The sheet is inflated detached and gets no parent for layout params, so callers must add it
    // themselves.
    return (WallpaperIncentiveBottomSheetBinding)ViewDataBinding.inflateInternal(inflater, 2131559763, null, false, component);
  }

  @NonNull
  public static WallpaperIncentiveBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WallpaperIncentiveBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (WallpaperIncentiveBottomSheetBinding)ViewDataBinding.inflateInternal(inflater, 2131559763, root, attachToRoot, component);
  }

  public static WallpaperIncentiveBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WallpaperIncentiveBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind, which looks the binding up by the id constant, to
    // this class.
    return (WallpaperIncentiveBottomSheetBinding)ViewDataBinding.bind(component, view, 2131559763);
  }
}
