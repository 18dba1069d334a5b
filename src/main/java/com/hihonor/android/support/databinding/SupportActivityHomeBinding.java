/*
 * Binds the support_activity_home layout to typed fields so callers can read views directly
 * instead of calling findViewById. inflate builds the view tree and hands it to bind, which looks
 * up sixteen required descendants by id in a fixed order and stops at the first one it cannot
 * find. On success the binding holds final references to seventeen public views plus the
 * RelativeLayout root. One of those views, home, is the root itself. Every field is set once in
 * the private constructor, so a binding exists only when all of its lookups succeeded.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.support.R;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SupportActivityHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnFeedback;

  @NonNull
  public final Button btnFeedbackSingle;

  @NonNull
  public final Button btnFeedbackVertical;

  @NonNull
  public final Button btnOnline;

  @NonNull
  public final Button btnOnlineSingle;

  @NonNull
  public final Button btnOnlineVertical;

  @NonNull
  public final LinearLayout button;

  @NonNull
  public final LinearLayout buttonPanel;

  @NonNull
  public final LinearLayout buttonPanelSingleFeedback;

  @NonNull
  public final LinearLayout buttonPanelSingleOnline;

  @NonNull
  public final LinearLayout buttonPanelVertical;

  @NonNull
  public final LinearLayout functionArea;

  /**
   * Not looked up by id. bind assigns the root view here, so home and getRoot() return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout home;

  @NonNull
  public final LinearLayout llSearchArea;

  @NonNull
  public final LinearLayout mainContentView;

  @NonNull
  public final HwProgressBar otaProgressbar;

  @NonNull
  public final HwSwipeRefreshLayout swipeLayout;

  private SupportActivityHomeBinding(@NonNull RelativeLayout rootView, @NonNull Button btnFeedback,
      @NonNull Button btnFeedbackSingle, @NonNull Button btnFeedbackVertical,
      @NonNull Button btnOnline, @NonNull Button btnOnlineSingle, @NonNull Button btnOnlineVertical,
      @NonNull LinearLayout button, @NonNull LinearLayout buttonPanel,
      @NonNull LinearLayout buttonPanelSingleFeedback,
      @NonNull LinearLayout buttonPanelSingleOnline,
      @NonNull LinearLayout buttonPanelVertical, @NonNull LinearLayout functionArea,
      @NonNull RelativeLayout home, @NonNull LinearLayout llSearchArea,
      @NonNull LinearLayout mainContentView, @NonNull HwProgressBar otaProgressbar,
      @NonNull HwSwipeRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.btnFeedback = btnFeedback;
    this.btnFeedbackSingle = btnFeedbackSingle;
    this.btnFeedbackVertical = btnFeedbackVertical;
    this.btnOnline = btnOnline;
    this.btnOnlineSingle = btnOnlineSingle;
    this.btnOnlineVertical = btnOnlineVertical;
    this.button = button;
    this.buttonPanel = buttonPanel;
    this.buttonPanelSingleFeedback = buttonPanelSingleFeedback;
    this.buttonPanelSingleOnline = buttonPanelSingleOnline;
    this.buttonPanelVertical = buttonPanelVertical;
    this.functionArea = functionArea;
    this.home = home;
    this.llSearchArea = llSearchArea;
    this.mainContentView = mainContentView;
    this.otaProgressbar = otaProgressbar;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater never attaches the view itself. Attaching happens at
    // most once, through addView below, and a non-null parent still shapes the LayoutParams.
    View root = inflater.inflate(R.layout.support_activity_home, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportActivityHomeBinding bind(@NonNull View rootView) {
    // id is assigned just before each lookup. After a break it therefore names the view that was
    // not found, and the error path reports that view.
    int id;
    // Labeled block: a failed lookup breaks out to the error code after the block. Success returns
    // from inside the block, so the code after it runs only when a view is missing.
    missingId: {
      id = R.id.btn_feedback;
      // findChildViewById returns null when no descendant of rootView carries this id. A view that
      // has the id but is not a Button makes the cast throw ClassCastException instead.
      Button btnFeedback = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btn_feedback_single;
      Button btnFeedbackSingle = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnFeedbackSingle == null) {
        break missingId;
      }

      id = R.id.btn_feedback_vertical;
      Button btnFeedbackVertical = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnFeedbackVertical == null) {
        break missingId;
      }

      id = R.id.btn_online;
      Button btnOnline = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnOnline == null) {
        break missingId;
      }

      id = R.id.btn_online_single;
      Button btnOnlineSingle = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnOnlineSingle == null) {
        break missingId;
      }

      id = R.id.btn_online_vertical;
      Button btnOnlineVertical = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnOnlineVertical == null) {
        break missingId;
      }

      id = R.id.button;
      LinearLayout button = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonPanel;
      LinearLayout buttonPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.buttonPanel_single_feedback;
      LinearLayout buttonPanelSingleFeedback =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonPanelSingleFeedback == null) {
        break missingId;
      }

      id = R.id.buttonPanel_single_online;
      LinearLayout buttonPanelSingleOnline =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonPanelSingleOnline == null) {
        break missingId;
      }

      id = R.id.buttonPanel_vertical;
      LinearLayout buttonPanelVertical = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonPanelVertical == null) {
        break missingId;
      }

      id = R.id.function_area;
      LinearLayout functionArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (functionArea == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be null here, so id keeps the previous value until the
      // next lookup overwrites it.
      RelativeLayout home = (RelativeLayout) rootView;

      id = R.id.ll_search_area;
      LinearLayout llSearchArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSearchArea == null) {
        break missingId;
      }

      id = R.id.main_content_view;
      LinearLayout mainContentView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainContentView == null) {
        break missingId;
      }

      id = R.id.ota_progressbar;
      HwProgressBar otaProgressbar = (HwProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (otaProgressbar == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      HwSwipeRefreshLayout swipeLayout =
          (HwSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned views. The cast assumes the layout root is
      // a RelativeLayout.
      return new SupportActivityHomeBinding((RelativeLayout) rootView, btnFeedback,
          btnFeedbackSingle, btnFeedbackVertical, btnOnline, btnOnlineSingle, btnOnlineVertical,
          button, buttonPanel, buttonPanelSingleFeedback, buttonPanelSingleOnline,
          buttonPanelVertical, functionArea, home, llSearchArea, mainContentView, otaProgressbar,
          swipeLayout);
    }
    // Lookups stop at the first absent view, so only one missing id is reported even if several
    // are absent. getResourceName turns the int into a name of the form package:id/entry, for
    // example one ending in id/ota_progressbar when that view was the first missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
