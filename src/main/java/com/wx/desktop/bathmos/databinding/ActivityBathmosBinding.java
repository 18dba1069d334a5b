/*
 * Binds activity_bathmos, whose FrameLayout root holds a fragment container and an included notice
 * layout. bind requires fragment_container and frame_notice and hands the notice subtree to
 * LayoutNoticeBinding.bind. It then exposes fragmentContainer plus noticeContainer, which is the
 * root itself.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wx.desktop.bathmos.R;

public final class ActivityBathmosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Same object as getRoot(); it is the root cast, not a separate child view.
   */
  @NonNull
  public final FrameLayout noticeContainer;

  private ActivityBathmosBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull LayoutNoticeBinding frameNotice,
      @NonNull FrameLayout noticeContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.noticeContainer = noticeContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBathmosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBathmosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only contributes layout params; attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_bathmos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBathmosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.frame_notice;
      View frameNotice = ViewBindings.findChildViewById(rootView, id);
      if (frameNotice == null) {
        break missingId;
      }
      // Any views the included layout itself requires are checked inside LayoutNoticeBinding.bind,
      // after frame_notice has been found.
      LayoutNoticeBinding binding_frameNotice = LayoutNoticeBinding.bind(frameNotice);

      // No lookup for the root, so only fragment_container and frame_notice can be reported
      // missing from this method.
      FrameLayout noticeContainer = (FrameLayout) rootView;

      return new ActivityBathmosBinding((FrameLayout) rootView, fragmentContainer,
          binding_frameNotice, noticeContainer);
    }
    // id still holds whichever of those two ids was being searched when the block broke off.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
