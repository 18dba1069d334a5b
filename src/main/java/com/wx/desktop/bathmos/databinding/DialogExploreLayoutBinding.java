/*
 * Inflates the explore dialog layout under a FrameLayout root and checks that it holds a Button, a
 * LinearLayout and two TextViews before building the binding. Both inflate overloads inflate
 * unattached and then call bind. bind stops at the first child it cannot find and reports it by
 * resource name. The binding stores only the root view, so the children have to be reached through
 * getRoot.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wx.desktop.bathmos.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogExploreLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private DialogExploreLayoutBinding(@NonNull FrameLayout rootView, @NonNull Button btnKnown,
      @NonNull LinearLayout llBlurContainer, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExploreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExploreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is optional for inflating, but when attachToParent is true addView is called on
    // it, so it must then be non-null.
    View root = inflater.inflate(R.layout.dialog_explore_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExploreLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in the order btn_known, ll_blur_container, tv_message, tv_title. For example,
    // if tv_message is absent, id is left at R.id.tv_message, the exception names that view, and
    // tv_title is never checked.
    missingId: {
      id = R.id.btn_known;
      Button btnKnown = ViewBindings.findChildViewById(rootView, id);
      if (btnKnown == null) {
        break missingId;
      }

      id = R.id.ll_blur_container;
      LinearLayout llBlurContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBlurContainer == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogExploreLayoutBinding((FrameLayout) rootView, btnKnown, llBlurContainer,
          tvMessage, tvTitle);
    }
    // getResourceName gives the ID's full package, type and entry name, so the exception text says
    // which view in the layout was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
