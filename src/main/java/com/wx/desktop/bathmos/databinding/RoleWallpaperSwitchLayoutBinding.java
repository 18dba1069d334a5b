/*
 * Inflates the role_wallpaper_switch_layout resource as a standalone ConstraintLayout tree,
 * optionally adds it to a parent, and binds a SwitchButton and a TextView beneath the root. Both
 * inflate overloads end in bind, which takes the root itself as the root layout and then looks up
 * the two children in a fixed order. getRoot returns the ConstraintLayout root.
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

public final class RoleWallpaperSwitchLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private RoleWallpaperSwitchLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull SwitchButton roleWallpaperSb,
      @NonNull TextView roleWallpaperTv) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoleWallpaperSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoleWallpaperSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below, so parent may be null only when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.role_wallpaper_switch_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoleWallpaperSwitchLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before the ids are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.role_wallpaper_sb;
      // A view under this id that is not a SwitchButton throws ClassCastException rather than
      // reaching the missing-id message.
      SwitchButton roleWallpaperSb = ViewBindings.findChildViewById(rootView, id);
      if (roleWallpaperSb == null) {
        break missingId;
      }

      id = R.id.role_wallpaper_tv;
      TextView roleWallpaperTv = ViewBindings.findChildViewById(rootView, id);
      if (roleWallpaperTv == null) {
        break missingId;
      }

      return new RoleWallpaperSwitchLayoutBinding((ConstraintLayout) rootView, rootLayout,
          roleWallpaperSb, roleWallpaperTv);
    }
    // id names the first of role_wallpaper_sb and role_wallpaper_tv that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
