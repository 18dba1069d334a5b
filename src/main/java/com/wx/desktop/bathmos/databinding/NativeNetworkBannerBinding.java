/*
 * Inflates the native_network_banner resource as a standalone view tree whose root must be a
 * ConstraintLayout, and optionally adds it to a parent. Both inflate overloads end in bind, which
 * requires three children by id and treats the root itself as the root layout. getRoot returns
 * that root as a ConstraintLayout.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wx.desktop.bathmos.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NativeNetworkBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private NativeNetworkBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout goSetting, @NonNull ImageView ivErrorIcon,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView tvErrorStatus) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeNetworkBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent gives the root no parent layout params and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeNetworkBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.native_network_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeNetworkBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.go_setting;
      LinearLayout goSetting = ViewBindings.findChildViewById(rootView, id);
      if (goSetting == null) {
        break missingId;
      }

      id = R.id.iv_error_icon;
      ImageView ivErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorIcon == null) {
        break missingId;
      }

      // The root layout is the root view itself, obtained by a cast rather than a lookup. bind
      // therefore requires rootView to be a ConstraintLayout and otherwise throws
      // ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tv_error_status;
      TextView tvErrorStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorStatus == null) {
        break missingId;
      }

      return new NativeNetworkBannerBinding((ConstraintLayout) rootView, goSetting, ivErrorIcon,
          rootLayout, tvErrorStatus);
    }
    // Reached only by a break, so id names the go_setting, iv_error_icon or tv_error_status lookup
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
