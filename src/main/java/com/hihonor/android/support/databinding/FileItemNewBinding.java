/*
 * Wraps the file_item_new layout, a RelativeLayout root with two required ImageViews,
 * delete_markView and img. inflate creates the tree and passes it to bind, which checks both
 * children before constructing the holder.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.support.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FileItemNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteMarkView;

  @NonNull
  public final ImageView img;

  @NonNull
  public static FileItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the returned view is the layout root; it is attached
    // separately below if asked.
    View root = inflater.inflate(R.layout.file_item_new, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private FileItemNewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView deleteMarkView,
      @NonNull ImageView img) {
    this.rootView = rootView;
    this.deleteMarkView = deleteMarkView;
    this.img = img;
  }

  @NonNull
  public static FileItemNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // delete_markView is looked up first, so if both views are absent the exception reports
      // delete_markView.
      id = R.id.delete_markView;
      ImageView deleteMarkView = ViewBindings.findChildViewById(rootView, id);
      if (deleteMarkView == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      return new FileItemNewBinding((RelativeLayout) rootView, deleteMarkView, img);
    }
    // getResourceName turns the integer id back into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
