/*
 * Typed handle on a layout that combines a tab layout with a ViewPager2, plus an empty-state view,
 * a search image view and an optional frame layout. The short static factories add
 * DataBindingUtil's default component and delegate to the deprecated overloads. Those overloads
 * call the ViewDataBinding base with one fixed layout id and cast the result. Tabs and pager are
 * exposed separately, so any linking of tabs to pages is left to the caller.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

public abstract class FragmentCombinedCategoryRankBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout combinedTabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View emptyView;

  @Nullable
  public final FrameLayout frameLayout;

    @NonNull
    public final HwImageView searchIv;

  protected FragmentCombinedCategoryRankBinding(Object bindingComponent,
      View root, TabLayout combinedTabLayout, ViewPager2 viewPager, View emptyView,
      FrameLayout frameLayout, HwImageView searchIv) {
    // Zero observed fields: nothing in this binding is driven by observable data through the base
    // class.
    super(bindingComponent, root, 0);
    this.combinedTabLayout = combinedTabLayout;
    this.viewPager = viewPager;
    this.emptyView = emptyView;
    this.frameLayout = frameLayout;
        this.searchIv = searchIv;
  }

  @NonNull
  public static FragmentCombinedCategoryRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCombinedCategoryRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentCombinedCategoryRankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCombinedCategoryRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // All three deprecated factories share this layout id; keep them identical so bind accepts
    // what inflate creates.
    return (FragmentCombinedCategoryRankBinding)ViewDataBinding.inflateInternal(inflater, 2131558731, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCombinedCategoryRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentCombinedCategoryRankBinding)ViewDataBinding.inflateInternal(inflater, 2131558731, null, false, component);
  }

  @Deprecated
  public static FragmentCombinedCategoryRankBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentCombinedCategoryRankBinding)ViewDataBinding.bind(component, view, 2131558731);
  }
}
