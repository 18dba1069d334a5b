/*
 * Binds activity_backup_page. inflate builds the view tree, and bind requires the bath_home_tv,
 * iv_backup and tv_backup children before returning an object whose only exposed view is the
 * ConstraintLayout root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wx.desktop.bathmos.R;

public final class ActivityBackupPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityBackupPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bathHomeTv, @NonNull ImageView ivBackup, @NonNull TextView tvBackup) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackupPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params here; adding happens on the next line,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_backup_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackupPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id it is about to look up, so a break leaves id on the missing view;
    // with iv_backup absent, the exception reads 'Missing required view with ID: ' plus its
    // resource name, and tv_backup is skipped.
    missingId: {
      id = R.id.bath_home_tv;
      TextView bathHomeTv = ViewBindings.findChildViewById(rootView, id);
      if (bathHomeTv == null) {
        break missingId;
      }

      id = R.id.iv_backup;
      ImageView ivBackup = ViewBindings.findChildViewById(rootView, id);
      if (ivBackup == null) {
        break missingId;
      }

      id = R.id.tv_backup;
      TextView tvBackup = ViewBindings.findChildViewById(rootView, id);
      if (tvBackup == null) {
        break missingId;
      }

      return new ActivityBackupPageBinding((ConstraintLayout) rootView, bathHomeTv, ivBackup,
          tvBackup);
    }
    // getResourceName gives the package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
