/*
 * View binding for the wallpaper_switch_layout resource. The inflate methods build the view tree
 * from the layout and hand its root to bind. bind checks that the switch button and the text view
 * exist and wraps the root.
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

public final class WallpaperSwitchLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private WallpaperSwitchLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull SwitchButton wallpaperSb,
      @NonNull TextView wallpaperTv) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, and the root is added by hand only
    // when asked, so attaching happens after inflation; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.wallpaper_switch_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperSwitchLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup can break out of this labelled block with id still holding the id it was looking
    // for, so the code after the block turns the first missing view's id into its resource name
    // for the exception message.
    missingId: {
      // The root itself is cast to ConstraintLayout, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.wallpaper_sb;
      SwitchButton wallpaperSb = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperSb == null) {
        break missingId;
      }

      id = R.id.wallpaper_tv;
      TextView wallpaperTv = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperTv == null) {
        break missingId;
      }

      return new WallpaperSwitchLayoutBinding((ConstraintLayout) rootView, clRoot, wallpaperSb,
          wallpaperTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
