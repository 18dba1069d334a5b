/*
 * Inflates the desk status fragment layout under a ConstraintLayout root and checks for one
 * required child, not_net. That child is exposed as the public field notNet, and the root is
 * returned by getRoot. If not_net is absent, bind throws with the view's resource name. Both
 * inflate overloads inflate unattached and then bind.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wx.desktop.bathmos.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentDeskStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * notNet is set only after bind has found it, so it is non-null on every binding that is
   * constructed. Its type is plain View, so any widget with that ID is accepted.
   */
  @NonNull
  public final View notNet;

  private FragmentDeskStatusBinding(@NonNull ConstraintLayout rootView, @NonNull View notNet,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.notNet = notNet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeskStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeskStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_desk_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeskStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.not_net;
      View notNet = ViewBindings.findChildViewById(rootView, id);
      if (notNet == null) {
        break missingId;
      }

      // root is the same object as rootView, cast once more. The constructor receives it twice and
      // stores only the first.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new FragmentDeskStatusBinding((ConstraintLayout) rootView, notNet, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
