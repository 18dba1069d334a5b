/*
 * Inflates the theme_switch_layout resource as a standalone ConstraintLayout tree, optionally adds
 * it to a parent, and binds a SwitchButton and a TextView beneath the root. Both inflate overloads
 * end in bind, which takes the root itself as the root layout and then looks up theme_sb and
 * theme_tv in that order. getRoot returns the ConstraintLayout root.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wx.desktop.bathmos.R;
import com.wx.desktop.bathmos.ui.view.SwitchButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThemeSwitchLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ThemeSwitchLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull SwitchButton themeSb,
      @NonNull TextView themeTv) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params. addView below does the attaching, so it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.theme_switch_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeSwitchLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before the lookups, so a root of the wrong class throws
      // ClassCastException before any id is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.theme_sb;
      // The lookup result is cast to SwitchButton, so a different view class under theme_sb throws
      // ClassCastException.
      SwitchButton themeSb = ViewBindings.findChildViewById(rootView, id);
      if (themeSb == null) {
        break missingId;
      }

      id = R.id.theme_tv;
      TextView themeTv = ViewBindings.findChildViewById(rootView, id);
      if (themeTv == null) {
        break missingId;
      }

      return new ThemeSwitchLayoutBinding((ConstraintLayout) rootView, rootLayout, themeSb,
          themeTv);
    }
    // Only a break reaches here, leaving id set to whichever of theme_sb or theme_tv was missing
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
