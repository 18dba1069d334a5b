/*
 * Binds the fragment_hot_ask layout, a FrameLayout root containing a problems_title LinearLayout
 * and an rv_problem_list RecyclerView. Both inflate overloads end in bind, which checks that both
 * children exist and then builds the holder; otherwise it throws, naming the first one absent.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.support.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHotAskBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout problemsTitle;

  @NonNull
  public final RecyclerView rvProblemList;

  @NonNull
  public static FragmentHotAskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHotAskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root that bind casts.
    View root = inflater.inflate(R.layout.fragment_hot_ask, parent, false);
    // parent must be non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private FragmentHotAskBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout problemsTitle, @NonNull RecyclerView rvProblemList) {
    this.rootView = rootView;
    this.problemsTitle = problemsTitle;
    this.rvProblemList = rvProblemList;
  }

  @NonNull
  public static FragmentHotAskBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for every failed lookup, with id left at the lookup that
    // failed.
    missingId: {
      id = R.id.problems_title;
      LinearLayout problemsTitle = ViewBindings.findChildViewById(rootView, id);
      if (problemsTitle == null) {
        break missingId;
      }

      id = R.id.rv_problem_list;
      RecyclerView rvProblemList = ViewBindings.findChildViewById(rootView, id);
      if (rvProblemList == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null views.
      return new FragmentHotAskBinding((FrameLayout) rootView, problemsTitle, rvProblemList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
