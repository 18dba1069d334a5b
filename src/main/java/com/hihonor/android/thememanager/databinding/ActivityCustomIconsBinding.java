/*
 * Gives typed, final references to the views of one inflated layout and holds the AppListViewModel
 * bound to it. Callers get an instance from the static inflate or bind factories. Each factory
 * reaches ViewDataBinding with the same layout id and, unless given one, the default
 * DataBindingComponent from DataBindingUtil. A concrete subclass passes the views to the
 * constructor and implements setViewModel, and viewModel is the only field that can change after
 * construction.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.android.thememanager.custom.model.AppListViewModel;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

public abstract class ActivityCustomIconsBinding extends ViewDataBinding {
  @NonNull
  public final HwButton button;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final HwImageView imageView;

  /**
   * Holds the binding of an included layout rather than a View, so its views are reached through
   * that binding's own fields.
   */
  @NonNull
  public final BaseLayoutLoadingBinding loadingLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final HwButton actionButton;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Null until a value is stored, and getViewModel hands it back unchanged, so callers must check
   * for null.
   */
  @Bindable
  protected AppListViewModel viewModel;

  /**
   * Arguments are positional, and viewPager comes first, unlike the field order. button and
   * actionButton share a type, as do linearLayout and bottomLayout, so swapping either pair
   * compiles but wires the wrong view.
   */
  protected ActivityCustomIconsBinding(Object _bindingComponent, View _root,
      ViewPager2 viewPager, HwButton button, LinearLayout linearLayout,
      ConstraintLayout constraintLayout, HwImageView imageView, BaseLayoutLoadingBinding loadingLayout,
      RelativeLayout headerLayout, LinearLayout bottomLayout, HwButton actionButton,
      RelativeLayout footerLayout, FrameLayout frameContainer) {
    // The final argument is the number of observable local fields that ViewDataBinding keeps
    // listeners for.
    super(_bindingComponent, _root, 1);
    this.viewPager = viewPager;
    this.button = button;
    this.linearLayout = linearLayout;
    this.constraintLayout = constraintLayout;
    this.imageView = imageView;
    this.loadingLayout = loadingLayout;
    this.headerLayout = headerLayout;
    this.bottomLayout = bottomLayout;
    this.actionButton = actionButton;
    this.footerLayout = footerLayout;
    this.frameContainer = frameContainer;
  }

  public abstract void setViewModel(@Nullable AppListViewModel viewModel);

  @Nullable
  public AppListViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ActivityCustomIconsBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is null unless the app installed one through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the binding component as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ActivityCustomIconsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToParent false, the root's layout_ attributes produce no
    // LayoutParams, and the caller must attach the returned root itself.
    return (ActivityCustomIconsBinding) ViewDataBinding.inflateInternal(inflater, 2131558458, null, false, component);
  }

  @NonNull
  public static ActivityCustomIconsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToParent) {
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the binding component as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ActivityCustomIconsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToParent, @Nullable Object component) {
    return (ActivityCustomIconsBinding) ViewDataBinding.inflateInternal(inflater, 2131558458, root, attachToParent, component);
  }

  public static ActivityCustomIconsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the binding component as type Object.
   *
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityCustomIconsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a hierarchy already inflated from this layout instead of inflating one; the cast
    // throws ClassCastException if the id resolves to another binding class.
    return (ActivityCustomIconsBinding) ViewDataBinding.bind(component, view, 2131558458);
  }
}
