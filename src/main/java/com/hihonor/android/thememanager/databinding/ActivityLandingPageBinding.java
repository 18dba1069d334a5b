/*
 * Gives typed access to the views of one inflated layout. These include a coordinator layout with
 * swipe refresh, a recycler view, a tab strip, a toolbar, a pager, an animation view and several
 * frame and transparency containers. Besides plain views, it holds the binding of an included
 * bottom floating layout. Its only state is final references set once in the constructor. Callers
 * get instances from the static inflate or bind factories, which all pass one fixed layout id to
 * ViewDataBinding with the default DataBindingComponent unless one is given.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.hihonor.android.magicui.view.ForbiddenCoordinatorLayout;
import com.hihonor.android.magicui.view.MaxHeightRecyclerView;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

public abstract class ActivityLandingPageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout blurContainer;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final HnTransFrameLayout transFrameTop;

  @NonNull
  public final ForbiddenCoordinatorLayout coordinatorLayout;

  /**
   * A binding for an included layout, not a View; its views are reached through its own fields.
   */
  @NonNull
  public final BottomFloatingLayoutBinding bottomFloatingLayout;

  @NonNull
  public final HwSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final FrameLayout bottomFrame;

  /**
   * A Lottie animation view; nothing in this class starts or stops the animation, so that is up to
   * the code holding the binding.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final MaxHeightRecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ThemeToolBar toolBar;

  @NonNull
  public final FrameLayout bottomLayout;

  @NonNull
  public final HnTransFrameLayout transparencyContainer;

  /**
   * Named viewPager2, unlike the viewPager fields of the other bindings in this package, so shared
   * code cannot reach the pager by one field name.
   */
  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Views are assigned by position. Four FrameLayouts (blurContainer, topFrame, bottomFrame,
   * bottomLayout) and two HnTransFrameLayouts share types, so swapping any two of them compiles but
   * wires the wrong view.
   */
  protected ActivityLandingPageBinding(Object _bindingComponent, View _root,
      FrameLayout blurContainer, LinearLayout linearLayout, HnTransFrameLayout transFrameTop,
      ForbiddenCoordinatorLayout coordinatorLayout,
      BottomFloatingLayoutBinding bottomFloatingLayout, HwSwipeRefreshLayout swipeRefreshLayout,
      FrameLayout topFrame, FrameLayout bottomFrame, LottieAnimationView animationView,
      MaxHeightRecyclerView recyclerView, TabLayout tabLayout, ThemeToolBar toolBar,
      FrameLayout bottomLayout, HnTransFrameLayout transparencyContainer, ViewPager2 viewPager2) {
    // The final argument, one, is the count of observable local fields that ViewDataBinding keeps
    // listeners for.
    super(_bindingComponent, _root, 1);
    this.blurContainer = blurContainer;
    this.linearLayout = linearLayout;
    this.transFrameTop = transFrameTop;
    this.coordinatorLayout = coordinatorLayout;
    this.bottomFloatingLayout = bottomFloatingLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.topFrame = topFrame;
    this.bottomFrame = bottomFrame;
    this.animationView = animationView;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.toolBar = toolBar;
    this.bottomLayout = bottomLayout;
    this.transparencyContainer = transparencyContainer;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public static ActivityLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, which is null unless DataBindingUtil.setDefaultComponent was
    // called.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the binding component as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ActivityLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout_ attributes produce no LayoutParams until the
    // caller adds the root somewhere.
    return (ActivityLandingPageBinding) ViewDataBinding.inflateInternal(inflater, 2131558473, null, false, component);
  }

  @NonNull
  public static ActivityLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the binding component as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ActivityLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
    // attachToParent is ignored when root is null; when root is set and attachToParent is false,
    // root only supplies LayoutParams.
    return (ActivityLandingPageBinding) ViewDataBinding.inflateInternal(inflater, 2131558473, root, attachToParent, component);
  }

  public static ActivityLandingPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the binding component as type Object.
   *
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityLandingPageBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps views already inflated from this layout; the cast throws ClassCastException if the id
    // resolves to another binding class.
    return (ActivityLandingPageBinding) ViewDataBinding.bind(component, view, 2131558473);
  }
}
