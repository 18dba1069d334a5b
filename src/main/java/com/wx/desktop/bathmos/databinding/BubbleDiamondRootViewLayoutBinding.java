/*
 * Binds bubble_diamond_root_view_layout into a parent it does not create. inflate adds the
 * layout's views straight into the given parent and then calls bind on that parent, so the parent
 * becomes the root. bind requires six children, five ImageViews and one TextView, and throws
 * NullPointerException naming the first id not found. The constructor keeps only the root, so the
 * binding offers getRoot() plus that presence check.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wx.desktop.bathmos.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Layout source: res/layout/bubble_diamond_root_view_layout.xml
 */
public final class BubbleDiamondRootViewLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public static BubbleDiamondRootViewLayoutBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id still set for the error message.
    int id;
    // Order sets which id is reported: with both bubble_logo and bubble_view_text_num absent, the
    // break happens at bubble_logo and that name goes into the message.
    missingId: {
      id = R.id.bubble_background;
      var bubbleBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bubbleBackground == null) {
        break missingId;
      }

      id = R.id.bubble_diamond_anima_boom;
      var bubbleDiamondAnimaBoom = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bubbleDiamondAnimaBoom == null) {
        break missingId;
      }

      id = R.id.bubble_diamond_anima_tip;
      var bubbleDiamondAnimaTip = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bubbleDiamondAnimaTip == null) {
        break missingId;
      }

      id = R.id.bubble_logo;
      var bubbleLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bubbleLogo == null) {
        break missingId;
      }

      id = R.id.bubble_rotate_animation_view;
      var bubbleRotateAnimationView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bubbleRotateAnimationView == null) {
        break missingId;
      }

      id = R.id.bubble_view_text_num;
      var bubbleViewTextNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bubbleViewTextNum == null) {
        break missingId;
      }

      return new BubbleDiamondRootViewLayoutBinding(rootView, bubbleBackground, bubbleDiamondAnimaBoom, bubbleDiamondAnimaTip, bubbleLogo, bubbleRotateAnimationView, bubbleViewTextNum);
    }
    var resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static BubbleDiamondRootViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required here, unlike the optional parent of the activity bindings, because it is
    // both the inflation target and the view bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches to parent and returns parent, so the result is not needed
    // and the new children are found under parent.
    inflater.inflate(R.layout.bubble_diamond_root_view_layout, parent);
    return bind(parent);
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view given to bind, which after inflate is the caller's parent.
    return rootView;
  }

  private BubbleDiamondRootViewLayoutBinding(@NonNull View rootView, @NonNull ImageView bubbleBackground,
      @NonNull ImageView bubbleDiamondAnimaBoom, @NonNull ImageView bubbleDiamondAnimaTip,
      @NonNull ImageView bubbleLogo, @NonNull ImageView bubbleRotateAnimationView,
      @NonNull TextView bubbleViewTextNum) {
    this.rootView = rootView;
  }
}
