/*
 * Binds activity_bath_mos_home. inflate builds the tree, and bind checks five children in a fixed
 * order, then exposes the root plus the two FrameLayouts frameLayout and frameLayoutError. A
 * missing child ends binding with a NullPointerException that names the first id not found.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wx.desktop.bathmos.R;

public final class ActivityBathMosHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Content host looked up by R.id.frameLayout; it is non-null whenever bind returns.
   */
  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Looked up by R.id.frameLayout_error, checked right after frameLayout.
   */
  @NonNull
  public final FrameLayout frameLayoutError;

  private ActivityBathMosHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayoutError,
      @NonNull ConstraintLayout loadingLayout, @NonNull RelativeLayout loadingLayout2,
      @NonNull ProgressBar loadingProgress, @NonNull TextView showTxt) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.frameLayoutError = frameLayoutError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBathMosHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBathMosHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent, if any, only provides layout params;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_bath_mos_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBathMosHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.frameLayout_error;
      FrameLayout frameLayoutError = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutError == null) {
        break missingId;
      }

      // loadingLayout is the root itself, so it needs no lookup and cannot be reported missing,
      // and the RelativeLayout with id loading_layout is a separate child held in loadingLayout2;
      // this cast throws ClassCastException first if the root is not a ConstraintLayout.
      ConstraintLayout loadingLayout = (ConstraintLayout) rootView;

      id = R.id.loading_layout;
      RelativeLayout loadingLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout2 == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // show_txt is checked last, so it is reported only when the four earlier views are all
      // present.
      id = R.id.show_txt;
      TextView showTxt = ViewBindings.findChildViewById(rootView, id);
      if (showTxt == null) {
        break missingId;
      }

      return new ActivityBathMosHomeBinding((ConstraintLayout) rootView, frameLayout,
          frameLayoutError, loadingLayout, loadingLayout2, loadingProgress, showTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
