/*
 * Typed handle for a list item layout whose only exposed view is a constraint layout root. Static
 * inflate and bind factories fill in DataBindingUtil's default component when none is given. They
 * then delegate to the deprecated overloads, which call the ViewDataBinding base with one fixed
 * layout id.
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

public abstract class FontItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  protected FontItemBinding(Object bindingComponent, View root,
      ConstraintLayout rootLayout) {
    // Zero observed fields: the base class tracks no observable data for this item.
    super(bindingComponent, root, 0);
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static FontItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater size the item's root from that parent's layout
    // parameters; attachToParent chooses whether the root is also added to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FontItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FontItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FontItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // Same layout id as the other two deprecated factories; all three must agree for bind to
    // accept a view that inflate produced.
    return (FontItemBinding)ViewDataBinding.inflateInternal(inflater, 2131558723, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FontItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FontItemBinding)ViewDataBinding.inflateInternal(inflater, 2131558723, null, false, component);
  }

  @Deprecated
  public static FontItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (FontItemBinding)ViewDataBinding.bind(component, view, 2131558723);
  }
}
