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

import unnamed.BindingComponent;

/**
 * Binding for a tab layout, a ViewPager2, an empty-state view and an optional frame layout.
 */
public abstract class FragmentCombinedCategoryRankBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View emptyView;

  @Nullable
  public final FrameLayout frameLayout;

  protected FragmentCombinedCategoryRankBinding(BindingComponent bindingComponent,
      View root, TabLayout tabLayout, ViewPager2 viewPager, View emptyView,
      FrameLayout frameLayout) {
    // 0 local fields, since every member is a plain view.
    super(root, 0, bindingComponent);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.emptyView = emptyView;
    this.frameLayout = frameLayout;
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
    // All three overloads use 2131558731, and they must stay identical.
    return (FragmentCombinedCategoryRankBinding)ViewDataBinding.m(inflater, parent, attachToParent, 2131558731, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCombinedCategoryRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentCombinedCategoryRankBinding)ViewDataBinding.m(inflater, null, false, 2131558731, component);
  }

  @Deprecated
  public static FragmentCombinedCategoryRankBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentCombinedCategoryRankBinding)ViewDataBinding.i(view, 2131558731, component);
  }
}
