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

import unnamed.BindingComponent;

/**
 * Binding exposing an HwBottomSheet and two FrameLayouts. All factory methods share the number
 * 2131559763 and must change together.
 */
public abstract class WallpaperIncentiveBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final HwBottomSheet bottomSheet;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * The parameter order (containerLayout, frameLayout, bottomSheet) differs from the field order.
   * Subclasses must pass the views in parameter order, or the fields get the wrong views.
   */
  protected WallpaperIncentiveBottomSheetBinding(BindingComponent _bindingComponent, View _root,
      FrameLayout containerLayout, FrameLayout frameLayout, HwBottomSheet bottomSheet) {
    super(_root, 0, _bindingComponent);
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
    // No parent is passed and attachToRoot is false, so the result is never attached to a parent
    // here.
    return (WallpaperIncentiveBottomSheetBinding)ViewDataBinding.m(inflater, null, false, 2131559763, component);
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
    return (WallpaperIncentiveBottomSheetBinding)ViewDataBinding.m(inflater, root, attachToRoot, 2131559763, component);
  }

  public static WallpaperIncentiveBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WallpaperIncentiveBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that already exists instead of creating one, keyed by the same number as
    // inflate.
    return (WallpaperIncentiveBottomSheetBinding)ViewDataBinding.i(view, 2131559763, component);
  }
}
