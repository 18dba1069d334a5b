/*
 * Binds activity_new_bathmos. bind requires adContainer and nav_main under a FrameLayout root and
 * exposes adContainer and contentView, the latter being the root itself.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wx.desktop.bathmos.R;

public final class ActivityNewBathmosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Same object as getRoot(), obtained by casting rootView rather than by id.
   */
  @NonNull
  public final FrameLayout contentView;

  private ActivityNewBathmosBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull FrameLayout contentView,
      @NonNull FragmentContainerView navMain) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewBathmosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewBathmosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation; attaching is done on the next line
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_new_bathmos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewBathmosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so id is not changed here and a later miss still
      // reports nav_main correctly.
      FrameLayout contentView = (FrameLayout) rootView;

      // nav_main is looked up last; if adContainer is missing, it is never searched.
      id = R.id.nav_main;
      FragmentContainerView navMain = ViewBindings.findChildViewById(rootView, id);
      if (navMain == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException earlier, at contentView, if the root is
      // another type.
      return new ActivityNewBathmosBinding((FrameLayout) rootView, adContainer, contentView,
          navMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
