/*
 * Inflates the native web-view fragment layout under a FrameLayout root. It checks two included
 * sub-layouts, a background image and a BathWebView. Each included sub-layout is found by ID and
 * then bound through its own binding class, so its inner views are resolved as part of this bind.
 * The only thing the binding exposes is the root FrameLayout, as contentContainer and through
 * getRoot. bind throws at the first ID of its own that it cannot find.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wx.desktop.bathmos.R;
import com.wx.desktop.web.view.BathWebView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentNativeWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * contentContainer holds the root FrameLayout itself, the same object getRoot returns, not a
   * child of it.
   */
  @NonNull
  public final FrameLayout contentContainer;

  private FragmentNativeWebviewBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutHomeSkeletonBinding layoutSkeleton,
      @NonNull NativeNetworkBannerBinding networkBanner, @NonNull ImageView webBgImg,
      @NonNull FrameLayout root, @NonNull BathWebView wvWeb) {
    this.rootView = rootView;
    this.contentContainer = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNativeWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNativeWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_native_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNativeWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_skeleton;
      View layoutSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (layoutSkeleton == null) {
        break missingId;
      }
      // The nested bind runs as soon as the included view is found. Any exception it throws leaves
      // this method before network_banner and the later IDs are checked.
      LayoutHomeSkeletonBinding binding_layoutSkeleton = LayoutHomeSkeletonBinding.bind(layoutSkeleton);

      id = R.id.network_banner;
      View networkBanner = ViewBindings.findChildViewById(rootView, id);
      if (networkBanner == null) {
        break missingId;
      }
      // The network banner include is handled the same way: it is located here and then wrapped in
      // its own binding.
      NativeNetworkBannerBinding binding_networkBanner = NativeNetworkBannerBinding.bind(networkBanner);

      id = R.id.web_bg_img;
      ImageView webBgImg = ViewBindings.findChildViewById(rootView, id);
      if (webBgImg == null) {
        break missingId;
      }

      // Casting the root involves no lookup, so id is not changed. The next assignment sets it to
      // R.id.wv_web before the web view is searched for.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.wv_web;
      BathWebView wvWeb = ViewBindings.findChildViewById(rootView, id);
      if (wvWeb == null) {
        break missingId;
      }

      return new FragmentNativeWebviewBinding((FrameLayout) rootView, binding_layoutSkeleton,
          binding_networkBanner, webBgImg, root, wvWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
