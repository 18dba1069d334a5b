/*
 * Inflates the desk web-view fragment layout under a FrameLayout root and checks four children by
 * ID. steamAdView1, steamAdView2 and webContainer are stored as public FrameLayout fields for
 * callers to use directly. web_bg_img must be present, but it is not kept. Both inflate overloads
 * inflate unattached and then call bind, which throws at the first ID it cannot find.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentDeskWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout steamAdView1;

  @NonNull
  public final FrameLayout steamAdView2;

  @NonNull
  public final FrameLayout webContainer;

  /**
   * The constructor stores the root and the three frame layouts. webBgImg is passed in after its
   * presence has been checked, but no field holds it.
   */
  private FragmentDeskWebviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout steamAdView1, @NonNull FrameLayout steamAdView2,
      @NonNull ImageView webBgImg, @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.steamAdView1 = steamAdView1;
    this.steamAdView2 = steamAdView2;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeskWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeskWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here. It must be non-null when
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_desk_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeskWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in the order steamAdView1, steamAdView2, web_bg_img, web_container. For
      // example, if steamAdView2 is absent, id stays at R.id.steamAdView2, that name goes into the
      // exception, and the last two IDs are never checked.
      id = R.id.steamAdView1;
      FrameLayout steamAdView1 = ViewBindings.findChildViewById(rootView, id);
      if (steamAdView1 == null) {
        break missingId;
      }

      id = R.id.steamAdView2;
      FrameLayout steamAdView2 = ViewBindings.findChildViewById(rootView, id);
      if (steamAdView2 == null) {
        break missingId;
      }

      id = R.id.web_bg_img;
      ImageView webBgImg = ViewBindings.findChildViewById(rootView, id);
      if (webBgImg == null) {
        break missingId;
      }

      id = R.id.web_container;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      return new FragmentDeskWebviewBinding((FrameLayout) rootView, steamAdView1, steamAdView2,
          webBgImg, webContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
