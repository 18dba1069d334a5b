/*
 * Binds the support_feedback_top_bar layout, whose RelativeLayout root holds a back image, two
 * title TextViews, an HwTextView title, an HwToolbar and a LinearLayout. inflate builds the tree
 * and hands it to bind. bind looks up five required descendants in order and throws on the first
 * missing one. layoutTopbar is filled from the root itself, so the binding holds seven public
 * views.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.support.R;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SupportFeedbackTopBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HwImageView imgTopbarBack;

  /**
   * This is the same object as rootView and getRoot(), not a separate child view.
   */
  @NonNull
  public final RelativeLayout layoutTopbar;

  @NonNull
  public final LinearLayout lowVersionTopBar;

  @NonNull
  public final HwTextView pageTitle;

  @NonNull
  public final HwToolbar supportToolbar;

  @NonNull
  public final TextView topBarEndTitle;

  @NonNull
  public final TextView tvTopbarTitle;

  private SupportFeedbackTopBarBinding(@NonNull RelativeLayout rootView,
      @NonNull HwImageView imgTopbarBack, @NonNull RelativeLayout layoutTopbar,
      @NonNull LinearLayout lowVersionTopBar, @NonNull HwTextView pageTitle,
      @NonNull HwToolbar supportToolbar, @NonNull TextView topBarEndTitle,
      @NonNull TextView tvTopbarTitle) {
    this.rootView = rootView;
    this.imgTopbarBack = imgTopbarBack;
    this.layoutTopbar = layoutTopbar;
    this.lowVersionTopBar = lowVersionTopBar;
    this.pageTitle = pageTitle;
    this.supportToolbar = supportToolbar;
    this.topBarEndTitle = topBarEndTitle;
    this.tvTopbarTitle = tvTopbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportFeedbackTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportFeedbackTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.support_feedback_top_bar, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws. The inflater itself
    // never attaches the view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportFeedbackTopBarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found. Success
    // returns from inside the block.
    missingId: {
      id = R.id.img_topbar_back;
      HwImageView imgTopbarBack = (HwImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgTopbarBack == null) {
        break missingId;
      }

      // Taken directly from the root with no lookup. id still holds img_topbar_back's value until
      // the next assignment overwrites it.
      RelativeLayout layoutTopbar = (RelativeLayout) rootView;

      id = R.id.low_version_top_bar;
      LinearLayout lowVersionTopBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lowVersionTopBar == null) {
        break missingId;
      }

      id = R.id.page_title;
      HwTextView pageTitle = (HwTextView) ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.support_toolbar;
      // The cast expects the HwToolbar class from com.hihonor.android.widget. A view of another
      // class with this id throws ClassCastException.
      HwToolbar supportToolbar = (HwToolbar) ViewBindings.findChildViewById(rootView, id);
      if (supportToolbar == null) {
        break missingId;
      }

      id = R.id.top_bar_end_title;
      TextView topBarEndTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topBarEndTitle == null) {
        break missingId;
      }

      id = R.id.tv_topbar_title;
      TextView tvTopbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTopbarTitle == null) {
        break missingId;
      }

      // Every one of the five lookups succeeded. The root is cast again for the rootView argument,
      // giving the same object as layoutTopbar.
      return new SupportFeedbackTopBarBinding((RelativeLayout) rootView, imgTopbarBack, layoutTopbar,
          lowVersionTopBar, pageTitle, supportToolbar, topBarEndTitle, tvTopbarTitle);
    }
    // Only the first absent view is reported, by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
