/*
 * Binds dialog_bottom_loading, a FrameLayout root around a loading container, a
 * BathmosHaloProgressBar and a text label. inflate creates the tree detached, optionally adds it
 * to parent, and calls bind, which requires the three children by id in order and throws
 * NullPointerException naming the first one absent. Only the root is kept, so getRoot() is the
 * binding's only handle.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wx.desktop.bathmos.R;
import com.wx.desktop.common.widget.progress.BathmosHaloProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Layout source: res/layout/dialog_bottom_loading.xml
 */
public final class DialogBottomLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public static DialogBottomLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params only; with attachToParent true it must be non-null for the
    // addView below.
    var view = inflater.inflate(R.layout.dialog_bottom_loading, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  private DialogBottomLoadingBinding(@NonNull FrameLayout rootLayout,
      @NonNull RelativeLayout llLoadingContainer, @NonNull BathmosHaloProgressBar progressLoading,
      @NonNull TextView tvLoadingText) {
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static DialogBottomLoadingBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id still set for the error message.
    int id;
    // With all three children found, the root is cast to FrameLayout at construction; a root of
    // another class throws ClassCastException even though no child was absent.
    missingId: {
      id = R.id.ll_loading_container;
      var llLoadingContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLoadingContainer == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      // The cast requires the layout to declare BathmosHaloProgressBar, or a subclass of it, at
      // progress_loading.
      var progressLoading = (BathmosHaloProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.tv_loading_text;
      var tvLoadingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingText == null) {
        break missingId;
      }

      return new DialogBottomLoadingBinding((FrameLayout) rootView, llLoadingContainer, progressLoading, tvLoadingText);
    }
    var resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
