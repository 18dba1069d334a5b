/*
 * Typed handle for a footer layout whose only exposed view is a linear layout. The short static
 * factories fill in DataBindingUtil's default component and delegate to the deprecated overloads.
 * Those overloads call the ViewDataBinding base with one fixed layout id and cast the result to
 * this type.
 */
package com.hihonor.android.thememanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FooterNoMoreBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout noMoreLayout;

  protected FooterNoMoreBinding(Object bindingComponent, View root,
      LinearLayout noMoreLayout) {
    // Passes zero observed fields, so no observable data drives this footer through the base
    // class.
    super(bindingComponent, root, 0);
    this.noMoreLayout = noMoreLayout;
  }

  @NonNull
  public static FooterNoMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the footer root; with attachToParent false the
    // caller adds the returned root to the parent itself.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FooterNoMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FooterNoMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FooterNoMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // Shares this layout id with the two deprecated factories below; an id change has to be made
    // in all three.
    return (FooterNoMoreBinding)ViewDataBinding.inflateInternal(inflater, 2131558727, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FooterNoMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's layout parameters are not resolved against any container at
    // inflate time.
    return (FooterNoMoreBinding)ViewDataBinding.inflateInternal(inflater, 2131558727, null, false, component);
  }

  @Deprecated
  public static FooterNoMoreBinding bind(@NonNull View view, @Nullable Object component) {
    return (FooterNoMoreBinding)ViewDataBinding.bind(component, view, 2131558727);
  }
}
