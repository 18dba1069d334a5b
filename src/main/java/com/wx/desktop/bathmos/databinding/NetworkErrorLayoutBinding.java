/*
 * Inflates the network_error_layout resource as a standalone tree whose root must be a
 * ConstraintLayout, and optionally adds it to a parent. Both inflate overloads end in bind. bind
 * requires six children by id, checked in a fixed order, and throws with the resource name of the
 * first one missing. getRoot returns the root cast as a ConstraintLayout.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wx.desktop.bathmos.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NetworkErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private NetworkErrorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgUfoIv, @NonNull TextView errorFirstTv,
      @NonNull TextView homeArrowBack, @NonNull ImageView homeArrowBackIv,
      @NonNull ConstraintLayout homeBackLayout, @NonNull TextView reloadTv) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.network_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkErrorLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg_ufo_iv;
      ImageView bgUfoIv = ViewBindings.findChildViewById(rootView, id);
      if (bgUfoIv == null) {
        break missingId;
      }

      id = R.id.error_first_tv;
      TextView errorFirstTv = ViewBindings.findChildViewById(rootView, id);
      if (errorFirstTv == null) {
        break missingId;
      }

      // home_arrow_back must be a TextView while home_arrow_back_iv must be an ImageView. A view
      // of the wrong class under either id throws ClassCastException instead of the missing-id
      // message.
      id = R.id.home_arrow_back;
      TextView homeArrowBack = ViewBindings.findChildViewById(rootView, id);
      if (homeArrowBack == null) {
        break missingId;
      }

      id = R.id.home_arrow_back_iv;
      ImageView homeArrowBackIv = ViewBindings.findChildViewById(rootView, id);
      if (homeArrowBackIv == null) {
        break missingId;
      }

      id = R.id.home_back_layout;
      // home_back_layout is looked up as a child, so it must lie beneath the root rather than be
      // the root itself.
      ConstraintLayout homeBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeBackLayout == null) {
        break missingId;
      }

      id = R.id.reload_tv;
      TextView reloadTv = ViewBindings.findChildViewById(rootView, id);
      if (reloadTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new NetworkErrorLayoutBinding((ConstraintLayout) rootView, bgUfoIv, errorFirstTv,
          homeArrowBack, homeArrowBackIv, homeBackLayout, reloadTv);
    }
    // If several ids are missing, only the first in lookup order is reported. For example, with
    // both error_first_tv and reload_tv absent, error_first_tv is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
