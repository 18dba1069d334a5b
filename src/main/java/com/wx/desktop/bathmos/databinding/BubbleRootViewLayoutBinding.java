/*
 * Binds bubble_root_view_layout by adding its views into a caller-supplied parent. inflate
 * inflates into that parent and binds the parent itself, so getRoot() returns it. bind checks five
 * children in order and throws NullPointerException naming the first absent id; of those, only
 * bubbleBackground is stored and exposed.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wx.desktop.bathmos.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Layout source: res/layout/bubble_root_view_layout.xml
 */
public final class BubbleRootViewLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Bound from R.id.bubble_background, which this layout must declare as a FrameLayout.
   */
  @NonNull
  public final FrameLayout bubbleBackground;

  @NonNull
  public static BubbleRootViewLayoutBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id still set for the error message.
    int id;
    missingId: {
      id = R.id.bubble_background;
      // The diamond bubble binding casts the same id name to ImageView; here a view of another
      // type under that id fails the cast with ClassCastException.
      var bubbleBackground = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bubbleBackground == null) {
        break missingId;
      }

      id = R.id.bubble_logo;
      var bubbleLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bubbleLogo == null) {
        break missingId;
      }

      id = R.id.bubble_view_text;
      var bubbleViewText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bubbleViewText == null) {
        break missingId;
      }

      id = R.id.bubble_view_text_num;
      var bubbleViewTextNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bubbleViewTextNum == null) {
        break missingId;
      }

      id = R.id.right_top_iv;
      var rightTopIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightTopIv == null) {
        break missingId;
      }

      return new BubbleRootViewLayoutBinding(rootView, bubbleBackground, bubbleLogo, bubbleViewText, bubbleViewTextNum, rightTopIv);
    }
    var resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static BubbleRootViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent cannot be null: it receives the inflated views and is then passed to bind as the
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // Attaches into parent, so bind below searches parent and finds these new children.
    inflater.inflate(R.layout.bubble_root_view_layout, parent);
    return bind(parent);
  }

  @Override
  @NonNull
  public View getRoot() {
    // Same view that was passed to bind, which after inflate is the caller's parent.
    return rootView;
  }

  private BubbleRootViewLayoutBinding(@NonNull View rootView, @NonNull FrameLayout bubbleBackground,
      @NonNull ImageView bubbleLogo, @NonNull TextView bubbleViewText,
      @NonNull TextView bubbleViewTextNum, @NonNull ImageView rightTopIv) {
    this.rootView = rootView;
    this.bubbleBackground = bubbleBackground;
  }
}
