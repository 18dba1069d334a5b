/*
 * Gives typed access to the views of one inflated layout. These are framing containers, a header
 * with a cover image and sub header, a scroll view with title text and two recycler views, an
 * appcompat toolbar and two further frame containers. It binds no variables, so its only state is
 * the final references set in the constructor. Callers obtain it from the static inflate or bind
 * factories, which pass one fixed layout id to ViewDataBinding with the default
 * DataBindingComponent unless given one.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.adsdk.common.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwsubheader.widget.HwSubHeader;

public abstract class ActivityMagazineDetailBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout clPicText;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final HwSubHeader subHeader;

  @NonNull
  public final HwImageView coverImage;

  @NonNull
  public final LinearLayoutCompat llExpandAll;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * This HwTextView comes from the com.hihonor.adsdk package, a different class from the
   * com.hihonor.uikit HwTextView used by other bindings, so the two are not interchangeable.
   */
  @NonNull
  public final HwTextView titleText;

  @NonNull
  public final HwTextView subtitleText;

  @NonNull
  public final RecyclerView firstRecyclerView;

  @NonNull
  public final RecyclerView secondRecyclerView;

  /**
   * An androidx.appcompat Toolbar, not the ThemeToolBar that some other bindings in this package
   * expose.
   */
  @NonNull
  public final Toolbar toolBar;

    @NonNull
    public final FrameLayout fmWebWeb;

    @NonNull
    public final FrameLayout bannerContainer;

  /**
   * Arguments are positional. Four FrameLayouts, two ConstraintLayouts and two RecyclerViews share
   * types, so swapping two of a kind compiles but wires the wrong view.
   */
  protected ActivityMagazineDetailBinding(Object _bindingComponent, View _root,
      FrameLayout rootFrame, ConstraintLayout headerLayout, ConstraintLayout clPicText,
      FrameLayout overlayFrame, HwSubHeader subHeader, HwImageView coverImage,
      LinearLayoutCompat llExpandAll, NestedScrollView scrollView, HwTextView titleText,
      HwTextView subtitleText, RecyclerView firstRecyclerView, RecyclerView secondRecyclerView,
      Toolbar toolBar, FrameLayout fmWebWeb, FrameLayout bannerContainer) {
    // Zero observable local fields, so ViewDataBinding keeps no change listeners for this binding.
    super(_bindingComponent, _root, 0);
    this.rootFrame = rootFrame;
    this.headerLayout = headerLayout;
    this.clPicText = clPicText;
    this.overlayFrame = overlayFrame;
    this.subHeader = subHeader;
    this.coverImage = coverImage;
    this.llExpandAll = llExpandAll;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.firstRecyclerView = firstRecyclerView;
    this.secondRecyclerView = secondRecyclerView;
    this.toolBar = toolBar;
        this.fmWebWeb = fmWebWeb;
        this.bannerContainer = bannerContainer;
  }

  @NonNull
  public static ActivityMagazineDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the binding component as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ActivityMagazineDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the root, whose layout_ attributes were
    // not turned into LayoutParams.
    return (ActivityMagazineDetailBinding) ViewDataBinding.inflateInternal(inflater, 2131558477, null, false, component);
  }

  @NonNull
  public static ActivityMagazineDetailBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityMagazineDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
    // attachToParent only takes effect when root is non-null.
    return (ActivityMagazineDetailBinding) ViewDataBinding.inflateInternal(inflater, 2131558477, root, attachToParent, component);
  }

  public static ActivityMagazineDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the binding component as type Object.
   *
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityMagazineDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds existing views instead of inflating; the cast throws ClassCastException if the id
    // resolves to another binding class.
    return (ActivityMagazineDetailBinding) ViewDataBinding.bind(component, view, 2131558477);
  }
}
