/*
 * Binds the fragment_toolbar layout, a FrameLayout root holding an IndicatorView, a
 * PageMenuLayout, a LinearLayout toolbar_title and a TextView tv_toolbar_title. inflate builds the
 * tree and calls bind, which finds all four children in order and constructs the holder, or throws
 * naming the first one absent. Its children match FragmentCategoryBinding's except for the title
 * views, and each binding searches only within its own root.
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

public final class FragmentToolbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IndicatorView mainHomeEntranceIndicator;

  @NonNull
  public final PageMenuLayout pagemenu;

  @NonNull
  public final LinearLayout toolbarTitle;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public static FragmentToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater apply parent's layout params but
    // still return the inflated root.
    View root = inflater.inflate(R.layout.fragment_toolbar, parent, false);
    // parent must be non-null when this is true.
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

  private FragmentToolbarBinding(@NonNull FrameLayout rootView,
      @NonNull IndicatorView mainHomeEntranceIndicator, @NonNull PageMenuLayout pagemenu,
      @NonNull LinearLayout toolbarTitle, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.mainHomeEntranceIndicator = mainHomeEntranceIndicator;
    this.pagemenu = pagemenu;
    this.toolbarTitle = toolbarTitle;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @NonNull
  public static FragmentToolbarBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup, control jumps past the return to the throw, with id still naming that
    // lookup.
    missingId: {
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

      id = R.id.toolbar_title;
      LinearLayout toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The cast requires a FrameLayout at the top of the layout.
      return new FragmentToolbarBinding((FrameLayout) rootView, mainHomeEntranceIndicator, pagemenu,
          toolbarTitle, tvToolbarTitle);
    }
    // Example: if main_home_entrance_indicator is absent, the message names it, and pagemenu and
    // both title views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
