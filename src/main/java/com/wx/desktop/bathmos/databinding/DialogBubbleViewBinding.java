/*
 * Inflates the bubble dialog layout straight into a parent supplied by the caller, then checks
 * that its three child views are present. inflate adds the layout's views to the parent and passes
 * that parent to bind, so the parent becomes the binding's root and is what getRoot returns. bind
 * looks up the drop image, the bubble container and the text view in that order, and throws at the
 * first one it cannot find. Of the views it finds, the binding keeps only the root.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wx.desktop.bathmos.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogBubbleViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DialogBubbleViewBinding(@NonNull View rootView, @NonNull ImageView imageViewDrop,
      @NonNull LinearLayout llBubble, @NonNull TextView tvDialogBubble) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBubbleViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected at once, with the parameter name as the message, because the
    // two-argument inflate needs a parent to attach the views to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.dialog_bubble_view, parent);
    return bind(parent);
  }

  @NonNull
  public static DialogBubbleViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first ID that was not found.
    // The code after the block turns that ID into a readable resource name.
    missingId: {
      id = R.id.imageView_drop;
      ImageView imageViewDrop = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDrop == null) {
        break missingId;
      }

      id = R.id.ll_bubble;
      LinearLayout llBubble = ViewBindings.findChildViewById(rootView, id);
      if (llBubble == null) {
        break missingId;
      }

      id = R.id.tv_dialog_bubble;
      TextView tvDialogBubble = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogBubble == null) {
        break missingId;
      }

      return new DialogBubbleViewBinding(rootView, imageViewDrop, llBubble, tvDialogBubble);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
