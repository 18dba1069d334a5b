/*
 * Inflates the native base fragment layout under a CoordinatorLayout root and checks seven
 * children by ID: an AppBarLayout, two RelativeLayouts, a status bar view, a Toolbar, a divider
 * view and a title TextView. Only statusBar and toolbarDivider become public fields. The others
 * are checked for presence and then dropped. Both inflate overloads inflate unattached, attach on
 * request, then call bind. bind throws, naming the resource, at the first ID it cannot find.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.wx.desktop.bathmos.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentNativeBaseBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * statusBar is typed as plain View, so any widget with the status_bar ID is accepted. The same
   * holds for toolbarDivider.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final View toolbarDivider;

  private FragmentNativeBaseBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RelativeLayout container,
      @NonNull RelativeLayout rootRelativeLayout, @NonNull View statusBar,
      @NonNull Toolbar toolbar, @NonNull View toolbarDivider, @NonNull TextView toolbarTitle,
      @NonNull CoordinatorLayout rootLayout) {
    this.rootView = rootView;
    this.statusBar = statusBar;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNativeBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNativeBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself. Attaching happens below only when requested, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_native_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNativeBaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID abl is bound to appBarLayout. The checks then continue through container,
      // root_relativeLayout, status_bar, toolbar, toolbar_divider and toolbar_title, and the first
      // one missing stops the rest.
      id = R.id.abl;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.root_relativeLayout;
      RelativeLayout rootRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootRelativeLayout == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_divider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root is taken by a cast rather than a lookup, because findChildViewById searches only
      // below rootView. rootLayout and rootView are the same object.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      return new FragmentNativeBaseBinding((CoordinatorLayout) rootView, appBarLayout, container,
          rootRelativeLayout, statusBar, toolbar, toolbarDivider, toolbarTitle, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
