/*
 * Binds the support_dialog_select layout, a RelativeLayout root with one required RecyclerView.
 * inflate builds the view and passes it to bind, which finds the list by id and throws if it is
 * absent.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.support.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SupportDialogSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only descendant this binding requires. bind succeeds only if a RecyclerView with this id
   * is found.
   */
  @NonNull
  public final RecyclerView dialogSelectList;

  private SupportDialogSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView dialogSelectList) {
    this.rootView = rootView;
    this.dialogSelectList = dialogSelectList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportDialogSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportDialogSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.support_dialog_select, parent, false);
    // parent must be non-null when attachToParent is true. With false, the view comes back
    // detached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportDialogSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_select_list;
      RecyclerView dialogSelectList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectList == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a RelativeLayout and throws ClassCastException if it
      // is not.
      return new SupportDialogSelectBinding((RelativeLayout) rootView, dialogSelectList);
    }
    // Reached only when the single lookup returned null. id then still holds dialog_select_list,
    // so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
