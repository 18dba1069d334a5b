/*
 * Inflates the add_file_item_new layout, or wraps a view already inflated from it, and returns a
 * holder with typed access to its RelativeLayout root and its iv_pic_add image. Both inflate
 * overloads end in bind, which does the lookup.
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

public final class AddFileItemNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPicAdd;

  @NonNull
  public static AddFileItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddFileItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets parent supply layout params while the call still returns the new
    // root, so bind always receives that root and not parent.
    View root = inflater.inflate(R.layout.add_file_item_new, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private AddFileItemNewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPicAdd) {
    this.rootView = rootView;
    this.ivPicAdd = ivPicAdd;
  }

  @NonNull
  public static AddFileItemNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_pic_add;
      ImageView ivPicAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivPicAdd == null) {
        break missingId;
      }

      return new AddFileItemNewBinding((RelativeLayout) rootView, ivPicAdd);
    }
    // Reached only by break; id still holds R.id.iv_pic_add, the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
