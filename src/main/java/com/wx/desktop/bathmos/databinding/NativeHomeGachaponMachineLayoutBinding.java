/*
 * Attaches the views of the native_home_gachapon_machine_layout resource to a caller-supplied
 * parent and requires four child views to be present beneath it. inflate adds the views to the
 * parent and then passes the parent to bind, so the parent, not a view from the layout, is the
 * root that getRoot returns. bind checks the two ImageViews first, then the ConstraintLayout, then
 * the TextView, and throws with the resource name of the first id it cannot find.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wx.desktop.bathmos.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NativeHomeGachaponMachineLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private NativeHomeGachaponMachineLayoutBinding(@NonNull View rootView,
      @NonNull ImageView ivGachaponMachineBg, @NonNull ImageView ivGachaponMachineIcon,
      @NonNull ConstraintLayout layoutGachaponMachineRoot,
      @NonNull TextView tvGachaponMachine) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeHomeGachaponMachineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check runs before inflating, so a null parent fails with a message naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.native_home_gachapon_machine_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static NativeHomeGachaponMachineLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the view that was not
    // found.
    missingId: {
      id = R.id.iv_gachapon_machine_bg;
      ImageView ivGachaponMachineBg = ViewBindings.findChildViewById(rootView, id);
      if (ivGachaponMachineBg == null) {
        break missingId;
      }

      id = R.id.iv_gachapon_machine_icon;
      ImageView ivGachaponMachineIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGachaponMachineIcon == null) {
        break missingId;
      }

      id = R.id.layout_gachapon_machine_root;
      ConstraintLayout layoutGachaponMachineRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutGachaponMachineRoot == null) {
        break missingId;
      }

      id = R.id.tv_gachapon_machine;
      TextView tvGachaponMachine = ViewBindings.findChildViewById(rootView, id);
      if (tvGachaponMachine == null) {
        break missingId;
      }

      return new NativeHomeGachaponMachineLayoutBinding(rootView, ivGachaponMachineBg,
          ivGachaponMachineIcon, layoutGachaponMachineRoot, tvGachaponMachine);
    }
    // getResourceName turns the integer id into its package:type/name form, so the message names
    // the view, for example tv_gachapon_machine when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
