/*
 * Binds the hist_item layout, a LinearLayout root with one required HwTextView, tv_hist. inflate
 * builds the tree and defers to bind, which returns the holder or throws when tv_hist is absent.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.support.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HistItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This HwTextView comes from the uikit.hwtextview package, not the uikit.phone one used by
   * DialogCloseLogBinding.
   */
  @NonNull
  public final HwTextView tvHist;

  @NonNull
  public static HistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.hist_item, parent, false);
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

  private HistItemBinding(@NonNull LinearLayout rootView, @NonNull HwTextView tvHist) {
    this.rootView = rootView;
    this.tvHist = tvHist;
  }

  @NonNull
  public static HistItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_hist;
      HwTextView tvHist = ViewBindings.findChildViewById(rootView, id);
      if (tvHist == null) {
        break missingId;
      }

      return new HistItemBinding((LinearLayout) rootView, tvHist);
    }
    // Reached only when tv_hist was not found; getResourceName turns its id into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
