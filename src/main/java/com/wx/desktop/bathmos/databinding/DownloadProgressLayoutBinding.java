/*
 * Inflates the download progress layout under a ConstraintLayout root and checks that it holds a
 * progress bar and a progress text view. Each inflate overload inflates unattached, attaches the
 * root on request, then calls bind. bind uses the root itself as the main view instead of
 * searching for it, so only two IDs can fail. Only the root is kept on the binding.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wx.desktop.bathmos.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DownloadProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DownloadProgressLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar downloadPb, @NonNull ConstraintLayout mainView,
      @NonNull TextView progressTv) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, and the check below attaches it only when asked. When
    // attaching, parent must be non-null.
    View root = inflater.inflate(R.layout.download_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadProgressLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.download_pb;
      ProgressBar downloadPb = ViewBindings.findChildViewById(rootView, id);
      if (downloadPb == null) {
        break missingId;
      }

      // mainView is the root cast to ConstraintLayout, not a lookup, so it can never be missing
      // and id keeps its last value. The constructor therefore receives the same object twice.
      ConstraintLayout mainView = (ConstraintLayout) rootView;

      id = R.id.progress_tv;
      TextView progressTv = ViewBindings.findChildViewById(rootView, id);
      if (progressTv == null) {
        break missingId;
      }

      return new DownloadProgressLayoutBinding((ConstraintLayout) rootView, downloadPb, mainView,
          progressTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
