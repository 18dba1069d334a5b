/*
 * Attaches the views of the native_home_box_reward_area_layout resource to a caller-supplied
 * parent and looks up two FrameLayout children there. inflate adds the views to the parent and
 * then passes that same parent to bind, so the parent becomes the root that getRoot returns. bind
 * checks each child by id in a fixed order and throws at the first one that is absent.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.wx.desktop.bathmos.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NativeHomeBoxRewardAreaLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout bagParentFl;

  @NonNull
  public final FrameLayout exploreAnimationFl;

  private NativeHomeBoxRewardAreaLayoutBinding(@NonNull View rootView,
      @NonNull FrameLayout bagParentFl, @NonNull FrameLayout exploreAnimationFl) {
    this.rootView = rootView;
    this.bagParentFl = bagParentFl;
    this.exploreAnimationFl = exploreAnimationFl;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeHomeBoxRewardAreaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this inflate call attaches the views at once, so its return value is
    // not needed.
    inflater.inflate(R.layout.native_home_box_reward_area_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static NativeHomeBoxRewardAreaLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still naming the missing view, which the
    // lines below report.
    missingId: {
      id = R.id.bag_parent_fl;
      FrameLayout bagParentFl = ViewBindings.findChildViewById(rootView, id);
      if (bagParentFl == null) {
        break missingId;
      }

      id = R.id.explore_animation_fl;
      FrameLayout exploreAnimationFl = ViewBindings.findChildViewById(rootView, id);
      if (exploreAnimationFl == null) {
        break missingId;
      }

      return new NativeHomeBoxRewardAreaLayoutBinding(rootView, bagParentFl,
          exploreAnimationFl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
