/*
 * Typed handle on a screen layout built from a fling-controllable recycler view, a relative
 * layout, a placeholder view and two nested bindings for included sub-layouts. The static
 * factories inflate the layout or bind an existing root. The short overloads supply
 * DataBindingUtil's default component and delegate to the deprecated component-taking overloads.
 * Those overloads cast the base-class result to this type. The concrete subclass passes each found
 * view into the protected constructor, which stores it in a final field.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.android.magicui.view.FlingControllableHwRecyclerview;

public abstract class FmVipcenterBinding extends ViewDataBinding {
  /**
   * Child binding for an included sub-layout, not a plain view; reach its views through its own
   * fields rather than through findViewById on this root.
   */
  @NonNull
  public final LayoutVipPackagesOpenBinding layoutVipPackagesOpen;

  @NonNull
  public final FlingControllableHwRecyclerview recyclerView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final View placeholderView;

  /**
   * Also a nested binding, so this screen and FragmentBaseRecommendBinding reach their loading
   * views through the same binding type.
   */
  @NonNull
  public final BaseLayoutLoadingBinding baseLayoutLoading;

  protected FmVipcenterBinding(Object bindingComponent, View root,
      FlingControllableHwRecyclerview recyclerView, RelativeLayout relativeLayout,
      View placeholderView, LayoutVipPackagesOpenBinding layoutVipPackagesOpen,
      BaseLayoutLoadingBinding baseLayoutLoading) {
    // Reserves two observed-field slots in the base class; changing the count without matching the
    // subclass's field tracking would misalign its observers.
    super(bindingComponent, root, 2);
    this.recyclerView = recyclerView;
    this.relativeLayout = relativeLayout;
    this.placeholderView = placeholderView;
    this.layoutVipPackagesOpen = layoutVipPackagesOpen;
    this.baseLayoutLoading = baseLayoutLoading;
  }

  @NonNull
  public static FmVipcenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FmVipcenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FmVipcenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FmVipcenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // The same layout id appears in all three deprecated factories; with a null component the
    // short overloads end up here too, using DataBindingUtil's default.
    return (FmVipcenterBinding)ViewDataBinding.inflateInternal(inflater, 2131558721, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FmVipcenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FmVipcenterBinding)ViewDataBinding.inflateInternal(inflater, 2131558721, null, false, component);
  }

  @Deprecated
  public static FmVipcenterBinding bind(@NonNull View view, @Nullable Object component) {
    return (FmVipcenterBinding)ViewDataBinding.bind(component, view, 2131558721);
  }
}
