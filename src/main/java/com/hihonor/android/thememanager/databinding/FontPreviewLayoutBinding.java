/*
 * Typed handle on a font preview screen: a nested toolbar binding, a round preview image, a
 * relative layout container and a theme toolbar. The short static factories fetch
 * DataBindingUtil's default component and delegate to the deprecated overloads. Those overloads
 * call the ViewDataBinding base with one fixed layout id and cast the result. The concrete
 * subclass stores each found view through the protected constructor into final fields that never
 * change afterwards.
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

import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.entity.FontPreviewPageRoundImageView;

public abstract class FontPreviewLayoutBinding extends ViewDataBinding {
  /**
   * Nested binding for an included toolbar sub-layout; its views are reached through this object's
   * own fields, not directly on this root.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbar;

  @NonNull
  public final FontPreviewPageRoundImageView previewImage;

  @NonNull
  public final RelativeLayout container;

  /**
   * A separate toolbar view beside the nested toolbar binding; the two are distinct fields and may
   * refer to different parts of the screen.
   */
  @NonNull
  public final ThemeToolBar themeToolBar;

  protected FontPreviewLayoutBinding(Object bindingComponent, View root,
      ToolbarLayoutBinding toolbar, FontPreviewPageRoundImageView previewImage,
      RelativeLayout container, ThemeToolBar themeToolBar) {
    // Reserves one observed-field slot in the base class; the subclass's field tracking must use
    // the same count.
    super(bindingComponent, root, 1);
    this.toolbar = toolbar;
    this.previewImage = previewImage;
    this.container = container;
    this.themeToolBar = themeToolBar;
  }

  @NonNull
  public static FontPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FontPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FontPreviewLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FontPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // All three deprecated factories share this layout id and must stay in step.
    return (FontPreviewLayoutBinding)ViewDataBinding.inflateInternal(inflater, 2131558724, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FontPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FontPreviewLayoutBinding)ViewDataBinding.inflateInternal(inflater, 2131558724, null, false, component);
  }

  @Deprecated
  public static FontPreviewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (FontPreviewLayoutBinding)ViewDataBinding.bind(component, view, 2131558724);
  }
}
