/*
 * Binds the fragment_category layout: a FrameLayout root with a LinearLayout category_title, a
 * TextView tv_category_title, an IndicatorView and a PageMenuLayout. inflate builds the view tree
 * and defers to bind, which checks the four children in order and builds the holder only when all
 * are present. The ids main_home_entrance_indicator and pagemenu also appear in
 * FragmentToolbarBinding, so each binding resolves them within its own root.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.support.R;
import com.hihonor.android.support.pagemenu.PageMenuLayout;
import com.hihonor.android.support.view.IndicatorView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout categoryTitle;

  @NonNull
  public final IndicatorView mainHomeEntranceIndicator;

  @NonNull
  public final PageMenuLayout pagemenu;

  @NonNull
  public final TextView tvCategoryTitle;

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, not parent, while still
    // using parent for layout params.
    View root = inflater.inflate(R.layout.fragment_category, parent, false);
    // If attachToParent is true, parent must be non-null for addView.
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

  private FragmentCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout categoryTitle,
      @NonNull IndicatorView mainHomeEntranceIndicator, @NonNull PageMenuLayout pagemenu,
      @NonNull TextView tvCategoryTitle) {
    this.rootView = rootView;
    this.categoryTitle = categoryTitle;
    this.mainHomeEntranceIndicator = mainHomeEntranceIndicator;
    this.pagemenu = pagemenu;
    this.tvCategoryTitle = tvCategoryTitle;
  }

  @NonNull
  public static FragmentCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first; on break, id identifies the child that was not found.
    missingId: {
      id = R.id.category_title;
      LinearLayout categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.main_home_entrance_indicator;
      IndicatorView mainHomeEntranceIndicator = ViewBindings.findChildViewById(rootView, id);
      if (mainHomeEntranceIndicator == null) {
        break missingId;
      }

      id = R.id.pagemenu;
      PageMenuLayout pagemenu = ViewBindings.findChildViewById(rootView, id);
      if (pagemenu == null) {
        break missingId;
      }

      id = R.id.tv_category_title;
      TextView tvCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      // Requires the layout's top element to be a FrameLayout, or the cast throws.
      return new FragmentCategoryBinding((FrameLayout) rootView, categoryTitle,
          mainHomeEntranceIndicator, pagemenu, tvCategoryTitle);
    }
    // Example: if every child but pagemenu is present, id is R.id.pagemenu and tv_category_title
    // is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
