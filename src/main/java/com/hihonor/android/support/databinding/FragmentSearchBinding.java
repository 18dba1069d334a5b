/*
 * Binds the fragment_search layout, a LinearLayout root with seven required descendants: two
 * HwButtons, two LinearLayouts, a RelativeLayout, a RecyclerView and an HwSearchView. inflate
 * creates the view tree and hands it to bind, which looks each child up in a fixed order and
 * builds the holder only when all seven are found. If any is absent it throws at the first gap, so
 * a returned holder always has every field set.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.support.R;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwsearchview.widget.HwSearchView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This HwButton comes from the uikit.hwbutton package, not the uikit.phone one used in
   * DialogLogDeciceBinding; the view in the layout must be of this type to be assigned from the
   * lookup.
   */
  @NonNull
  public final HwButton btnHistClear;

  @NonNull
  public final HwButton btnSearchCancel;

  @NonNull
  public final LinearLayout histPanel;

  @NonNull
  public final RelativeLayout histTitle;

  @NonNull
  public final RecyclerView rvHist;

  @NonNull
  public final LinearLayout searchPanel;

  @NonNull
  public final HwSearchView supportSearchBar;

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater still returns the layout root, and attachment is done
    // explicitly below.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // When true, parent must be non-null.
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

  private FragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull HwButton btnHistClear,
      @NonNull HwButton btnSearchCancel, @NonNull LinearLayout histPanel,
      @NonNull RelativeLayout histTitle, @NonNull RecyclerView rvHist,
      @NonNull LinearLayout searchPanel, @NonNull HwSearchView supportSearchBar) {
    this.rootView = rootView;
    this.btnHistClear = btnHistClear;
    this.btnSearchCancel = btnSearchCancel;
    this.histPanel = histPanel;
    this.histTitle = histTitle;
    this.rvHist = rvHist;
    this.searchPanel = searchPanel;
    this.supportSearchBar = supportSearchBar;
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id before searching, so a break leaves id pointing at the absent view.
    missingId: {
      id = R.id.btn_hist_clear;
      HwButton btnHistClear = ViewBindings.findChildViewById(rootView, id);
      if (btnHistClear == null) {
        break missingId;
      }

      id = R.id.btn_search_cancel;
      HwButton btnSearchCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchCancel == null) {
        break missingId;
      }

      id = R.id.hist_panel;
      LinearLayout histPanel = ViewBindings.findChildViewById(rootView, id);
      if (histPanel == null) {
        break missingId;
      }

      id = R.id.hist_title;
      RelativeLayout histTitle = ViewBindings.findChildViewById(rootView, id);
      if (histTitle == null) {
        break missingId;
      }

      id = R.id.rv_hist;
      RecyclerView rvHist = ViewBindings.findChildViewById(rootView, id);
      if (rvHist == null) {
        break missingId;
      }

      id = R.id.searchPanel;
      LinearLayout searchPanel = ViewBindings.findChildViewById(rootView, id);
      if (searchPanel == null) {
        break missingId;
      }

      id = R.id.support_search_bar;
      HwSearchView supportSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (supportSearchBar == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new FragmentSearchBinding((LinearLayout) rootView, btnHistClear, btnSearchCancel,
          histPanel, histTitle, rvHist, searchPanel, supportSearchBar);
    }
    // Example: if btn_hist_clear is found but btn_search_cancel is not, the message names
    // btn_search_cancel and the five later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
