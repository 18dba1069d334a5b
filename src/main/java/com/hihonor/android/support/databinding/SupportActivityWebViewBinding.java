/*
 * Binds the support_activity_web_view layout, whose RelativeLayout root holds a progress
 * container, a service area, a progress bar and a ScrollView with a content LinearLayout. inflate
 * creates the tree and passes it to bind. bind resolves five required descendants in order and
 * throws on the first one that is absent. supportWebViewActivity is the root itself rather than a
 * looked-up child.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.support.R;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SupportActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutProgressBar;

  @NonNull
  public final LinearLayout onlineServiceLayout;

  /**
   * This field uses the uikit.phone HwProgressBar class, unlike the home binding's field of the
   * same name. A view of the other class under this id fails the cast in bind.
   */
  @NonNull
  public final HwProgressBar otaProgressbar;

  @NonNull
  public final ScrollView supportKnowledgeDetailView;

  @NonNull
  public final LinearLayout supportKnowledgeDetailViewContent;

  /**
   * This is the same object as rootView and getRoot(), assigned in bind without a lookup.
   */
  @NonNull
  public final RelativeLayout supportWebViewActivity;

  private SupportActivityWebViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutProgressBar, @NonNull LinearLayout onlineServiceLayout,
      @NonNull HwProgressBar otaProgressbar, @NonNull ScrollView supportKnowledgeDetailView,
      @NonNull LinearLayout supportKnowledgeDetailViewContent,
      @NonNull RelativeLayout supportWebViewActivity) {
    this.rootView = rootView;
    this.layoutProgressBar = layoutProgressBar;
    this.onlineServiceLayout = onlineServiceLayout;
    this.otaProgressbar = otaProgressbar;
    this.supportKnowledgeDetailView = supportKnowledgeDetailView;
    this.supportKnowledgeDetailViewContent = supportKnowledgeDetailViewContent;
    this.supportWebViewActivity = supportWebViewActivity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.support_activity_web_view, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws. Otherwise the view is
    // returned unattached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportActivityWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the error path with id still naming that view. The return
    // inside the block is the only way out when all views are found.
    missingId: {
      id = R.id.layout_progress_bar;
      RelativeLayout layoutProgressBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutProgressBar == null) {
        break missingId;
      }

      id = R.id.online_service_layout;
      LinearLayout onlineServiceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (onlineServiceLayout == null) {
        break missingId;
      }

      id = R.id.ota_progressbar;
      HwProgressBar otaProgressbar = (HwProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (otaProgressbar == null) {
        break missingId;
      }

      id = R.id.support_knowledge_detail_view;
      ScrollView supportKnowledgeDetailView =
          (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (supportKnowledgeDetailView == null) {
        break missingId;
      }

      id = R.id.support_knowledge_detail_view_content;
      LinearLayout supportKnowledgeDetailViewContent =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (supportKnowledgeDetailViewContent == null) {
        break missingId;
      }

      // No lookup is done for the root, so there is no break here. The last id set stays
      // unchanged.
      RelativeLayout supportWebViewActivity = (RelativeLayout) rootView;

      return new SupportActivityWebViewBinding((RelativeLayout) rootView, layoutProgressBar,
          onlineServiceLayout, otaProgressbar, supportKnowledgeDetailView,
          supportKnowledgeDetailViewContent, supportWebViewActivity);
    }
    // The exception names only the first absent view, converted from its int id to a full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
