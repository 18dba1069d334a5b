/*
 * Gives typed access to the views of one inflated layout. These are an app bar with a collapsing
 * toolbar, header images, text fields, a tab strip and a pager, followed by further text and image
 * views at the end. It binds no variables, so its only state is the final view references set once
 * in the constructor. Callers obtain it from the static inflate or bind factories, which all pass
 * one fixed layout id to ViewDataBinding with the default DataBindingComponent unless one is
 * given.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class ActivityDesignerMainBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final HwImageView designerBg;

  @NonNull
  public final FrameLayout coverFrame;

  @NonNull
  public final ThemeToolBar toolBar;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final LinearLayout infoLayout;

  /**
   * titleText, dateText, authorText and countText are plain TextViews, while subtitleText and
   * infoTv are HwTextViews, so code handling them must use each field's declared type.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final HwTextView subtitleText;

  @NonNull
  public final HwImageView avatarImage;

  @NonNull
  public final HwImageView shareImage;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final HwTextView infoTv;

  @NonNull
  public final ViewPager2 viewPager;

    /**
     * top, latest, imgLayout, markLeft and markRight follow viewPager both here and at the end of
     * the constructor's parameter list.
     */
    @NonNull
    public final HwTextView top;

    @NonNull
    public final HwTextView latest;

    @NonNull
    public final FrameLayout imgLayout;

    @NonNull
    public final HwImageView markLeft;

    @NonNull
    public final HwImageView markRight;

  /**
   * Arguments are positional. There are four TextViews, four HwTextViews, five HwImageViews and
   * four FrameLayouts, so swapping two of one type compiles but binds the wrong view, and the
   * order must match the caller's.
   */
  protected ActivityDesignerMainBinding(Object _bindingComponent, View _root,
      AppBarLayout appBar, FrameLayout headerFrame, HwImageView designerBg,
      FrameLayout coverFrame, ThemeToolBar toolBar, FrameLayout containerLayout,
      LinearLayout infoLayout, TextView titleText, HwTextView subtitleText, HwImageView avatarImage,
      HwImageView shareImage, TextView dateText, TextView authorText, TextView countText,
      TabLayout tabLayout, CollapsingToolbarLayout collapsingToolbar, HwTextView infoTv,
      ViewPager2 viewPager, HwTextView top, HwTextView latest, FrameLayout imgLayout, HwImageView markLeft, HwImageView markRight) {
    // Zero observable local fields, so ViewDataBinding registers no change listeners for this
    // binding.
    super(_bindingComponent, _root, 0);
    this.appBar = appBar;
    this.headerFrame = headerFrame;
    this.designerBg = designerBg;
    this.coverFrame = coverFrame;
    this.toolBar = toolBar;
    this.containerLayout = containerLayout;
    this.infoLayout = infoLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.avatarImage = avatarImage;
    this.shareImage = shareImage;
    this.dateText = dateText;
    this.authorText = authorText;
    this.countText = countText;
    this.tabLayout = tabLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.infoTv = infoTv;
    this.viewPager = viewPager;
        this.top = top;
        this.latest = latest;
        this.imgLayout = imgLayout;
        this.markLeft = markLeft;
        this.markRight = markRight;
  }

  @NonNull
  public static ActivityDesignerMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the deprecated overload with the default component, which is null unless installed
    // via DataBindingUtil.setDefaultComponent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the binding component as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ActivityDesignerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout_ attributes yield no LayoutParams and the caller
    // must attach the root.
    return (ActivityDesignerMainBinding) ViewDataBinding.inflateInternal(inflater, 2131558462, null, false, component);
  }

  @NonNull
  public static ActivityDesignerMainBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityDesignerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
    // root only supplies LayoutParams when attachToParent is false, and attachToParent is ignored
    // when root is null.
    return (ActivityDesignerMainBinding) ViewDataBinding.inflateInternal(inflater, 2131558462, root, attachToParent, component);
  }

  public static ActivityDesignerMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the binding component as type Object.
   *
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityDesignerMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps views already inflated from this layout; the cast fails if the id resolves to a
    // different binding class.
    return (ActivityDesignerMainBinding) ViewDataBinding.bind(component, view, 2131558462);
  }
}
