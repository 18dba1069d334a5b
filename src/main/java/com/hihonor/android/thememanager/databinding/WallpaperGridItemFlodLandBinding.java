/*
 * Gives typed access to a second grid-item layout variant, again exposing only its root
 * ConstraintLayout. It mirrors the other grid-item binding but passes a different id constant, so
 * callers choose the variant by choosing which class to inflate or bind. The convenience inflate
 * overloads and the one-argument bind add DataBindingUtil's default component and delegate to the
 * deprecated overloads.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class WallpaperGridItemFlodLandBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  protected WallpaperGridItemFlodLandBinding(Object _bindingComponent, View _root,
      ConstraintLayout constraintLayout) {
    // Zero observable local fields means nothing here re-binds when data changes, so
    // constraintLayout is fixed after construction.
    super(_bindingComponent, _root, 0);
    this.constraintLayout = constraintLayout;
  }

  @NonNull
  public static WallpaperGridItemFlodLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WallpaperGridItemFlodLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (WallpaperGridItemFlodLandBinding)ViewDataBinding.inflateInternal(inflater, 2131559761, null, false, component);
  }

  @NonNull
  public static WallpaperGridItemFlodLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WallpaperGridItemFlodLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root supplies layout params for the inflated view, and with attachToRoot true the view
    // is also added to it.
    return (WallpaperGridItemFlodLandBinding)ViewDataBinding.inflateInternal(inflater, 2131559761, root, attachToRoot, component);
  }

  public static WallpaperGridItemFlodLandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WallpaperGridItemFlodLandBinding bind(@NonNull View view, @Nullable Object component) {
    return (WallpaperGridItemFlodLandBinding)ViewDataBinding.bind(component, view, 2131559761);
  }
}
