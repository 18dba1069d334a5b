/*
 * Builds a holder for the dialog_close_log layout, a LinearLayout root that must contain the
 * pay_error_text HwTextView. Both inflate overloads inflate the layout and pass the root to bind,
 * which either returns the holder or throws, naming the absent view.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.support.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogCloseLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HwTextView payErrorText;

  @NonNull
  public static DialogCloseLogBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloseLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_close_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private DialogCloseLogBinding(@NonNull LinearLayout rootView, @NonNull HwTextView payErrorText) {
    this.rootView = rootView;
    this.payErrorText = payErrorText;
  }

  @NonNull
  public static DialogCloseLogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break leaves id naming the view that was not
    // found.
    missingId: {
      id = R.id.pay_error_text;
      HwTextView payErrorText = ViewBindings.findChildViewById(rootView, id);
      if (payErrorText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new DialogCloseLogBinding((LinearLayout) rootView, payErrorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
