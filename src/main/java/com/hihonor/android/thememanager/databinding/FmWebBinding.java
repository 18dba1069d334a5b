/*
 * Typed handle on a web page screen: a frame layout and view pager host wrap a nested-scroll web
 * view, a web view wrapper, a progress view, and a text, image and button group. The short static
 * factories look up DataBindingUtil's default component and delegate to the deprecated overloads.
 * Those overloads call ViewDataBinding.inflateInternal or ViewDataBinding.bind with one fixed
 * layout id and cast the result. Fields are final and set once in the protected constructor, so
 * the view references stay fixed for the binding's lifetime.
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

import com.hihonor.android.magicui.view.NestedScrollParent;
import com.hihonor.android.magicui.view.NestedScrollWebView;
import com.hihonor.android.magicui.view.WebProgressView;
import com.hihonor.android.magicui.view.host.ConstraintViewPagerHost;
import com.hihonor.hm.h5.container.WebViewWrapper;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.transparency.widget.HnTransFrameLayout;

public abstract class FmWebBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ConstraintViewPagerHost viewPagerHost;

  @NonNull
  public final HwTextView textView;

  @NonNull
  public final HwImageView imageView;

  @NonNull
  public final WebProgressView progressView;

  @NonNull
  public final HwButton button;

  @NonNull
  public final NestedScrollWebView webView;

  /**
   * Holds a wrapper object next to webView rather than in its place; code that changes web content
   * must decide which of the two it works with.
   */
  @NonNull
  public final WebViewWrapper webViewWrapper;

  /**
   * Scroll parent for the nested-scroll web view; its type and webView's type come from the same
   * view package.
   */
  @NonNull
  public final NestedScrollParent scrollParent;

  @NonNull
  public final HnTransFrameLayout transFrameLayout;

  protected FmWebBinding(Object bindingComponent, View root,
      FrameLayout frameLayout, ConstraintViewPagerHost viewPagerHost, HwTextView textView,
      HwImageView imageView, WebProgressView progressView, HwButton button,
      NestedScrollWebView webView, WebViewWrapper webViewWrapper,
      NestedScrollParent scrollParent, HnTransFrameLayout transFrameLayout) {
    // Passes zero observed fields, so the base class keeps no observer slots for this layout and
    // nothing here reacts to observable data.
    super(bindingComponent, root, 0);
    this.frameLayout = frameLayout;
    this.viewPagerHost = viewPagerHost;
    this.textView = textView;
    this.imageView = imageView;
    this.progressView = progressView;
    this.button = button;
    this.webView = webView;
    this.webViewWrapper = webViewWrapper;
    this.scrollParent = scrollParent;
    this.transFrameLayout = transFrameLayout;
  }

  @NonNull
  public static FmWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FmWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FmWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FmWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // Shares its layout id with the two other deprecated factories below; an id change must be
    // made in all three.
    return (FmWebBinding)ViewDataBinding.inflateInternal(inflater, 2131558722, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FmWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the returned root is not attached, and layout
    // parameters on the root are not resolved against any parent.
    return (FmWebBinding)ViewDataBinding.inflateInternal(inflater, 2131558722, null, false, component);
  }

  @Deprecated
  public static FmWebBinding bind(@NonNull View view, @Nullable Object component) {
    return (FmWebBinding)ViewDataBinding.bind(component, view, 2131558722);
  }
}
