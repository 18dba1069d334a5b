/*
 * Inflates the pendant_switch_layout resource as a standalone ConstraintLayout tree, optionally
 * adds it to a parent, and binds a SwitchButton and a TextView found beneath the root. Both
 * inflate overloads end in bind, which takes the root itself as the root layout and then looks up
 * the two children. getRoot returns that ConstraintLayout root.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wx.desktop.bathmos.R;
import com.wx.desktop.bathmos.ui.view.SwitchButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PendantSwitchLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PendantSwitchLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull SwitchButton pendantSb,
      @NonNull TextView pendantTv) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PendantSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PendantSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding to it is done below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pendant_switch_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PendantSwitchLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong class throws ClassCastException
      // before any id is checked. Every break below happens after id is set.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.pendant_sb;
      // The generic lookup result is cast to SwitchButton, so another view class under this id
      // throws ClassCastException.
      SwitchButton pendantSb = ViewBindings.findChildViewById(rootView, id);
      if (pendantSb == null) {
        break missingId;
      }

      id = R.id.pendant_tv;
      TextView pendantTv = ViewBindings.findChildViewById(rootView, id);
      if (pendantTv == null) {
        break missingId;
      }

      return new PendantSwitchLayoutBinding((ConstraintLayout) rootView, rootLayout, pendantSb,
          pendantTv);
    }
    // The message names pendant_sb or pendant_tv, whichever lookup broke out first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
