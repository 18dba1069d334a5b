/*
 * Wraps the no_result_found_layout view in a binding whose root is a LinearLayout. Both inflate
 * overloads build the view and finish in bind, and bind can also wrap a view that already exists.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.support.R;

import androidx.viewbinding.ViewBinding;

public final class NoResultFoundLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the root for both constructor
   * arguments. It is not a separate child.
   */
  @NonNull
  public final LinearLayout noResultFound;

  private NoResultFoundLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noResultFound) {
    this.rootView = rootView;
    this.noResultFound = noResultFound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoResultFoundLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoResultFoundLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater does not attach the view. A non-null parent still supplies
    // the LayoutParams.
    View root = inflater.inflate(R.layout.no_result_found_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoResultFoundLayoutBinding bind(@NonNull View rootView) {
    // Rejects null with a named exception before the LinearLayout cast runs. A non-LinearLayout
    // root still fails that cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NoResultFoundLayoutBinding((LinearLayout) rootView, (LinearLayout) rootView);
  }
}
