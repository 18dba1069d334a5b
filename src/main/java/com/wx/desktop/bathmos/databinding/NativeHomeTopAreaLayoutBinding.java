/*
 * Attaches the views of the native_home_top_area_layout resource to a caller-supplied parent and
 * requires six children beneath it: four ImageViews and two TextViews. inflate adds the views to
 * the parent and then hands the parent to bind, so the parent is the root that getRoot returns.
 * bind checks the diamond views first and then the energy views, and throws with the resource name
 * of the first id it cannot find.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wx.desktop.bathmos.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NativeHomeTopAreaLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private NativeHomeTopAreaLayoutBinding(@NonNull View rootView,
      @NonNull ImageView diamondCountIv, @NonNull ImageView diamondLayout,
      @NonNull TextView diamondTv, @NonNull ImageView energyIv, @NonNull ImageView energyLayout,
      @NonNull TextView energyTv) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeHomeTopAreaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check comes before inflating, so a null parent is reported by name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflater attaches the views to parent here, which is why bind receives parent rather
    // than a returned view.
    inflater.inflate(R.layout.native_home_top_area_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static NativeHomeTopAreaLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The order of these lookups decides which id is reported when several are missing. For
    // example, if both diamond_tv and energy_tv are absent, only diamond_tv is named.
    missingId: {
      id = R.id.diamond_count_iv;
      ImageView diamondCountIv = ViewBindings.findChildViewById(rootView, id);
      if (diamondCountIv == null) {
        break missingId;
      }

      id = R.id.diamond_layout;
      ImageView diamondLayout = ViewBindings.findChildViewById(rootView, id);
      if (diamondLayout == null) {
        break missingId;
      }

      id = R.id.diamond_tv;
      TextView diamondTv = ViewBindings.findChildViewById(rootView, id);
      if (diamondTv == null) {
        break missingId;
      }

      id = R.id.energy_iv;
      ImageView energyIv = ViewBindings.findChildViewById(rootView, id);
      if (energyIv == null) {
        break missingId;
      }

      id = R.id.energy_layout;
      ImageView energyLayout = ViewBindings.findChildViewById(rootView, id);
      if (energyLayout == null) {
        break missingId;
      }

      id = R.id.energy_tv;
      TextView energyTv = ViewBindings.findChildViewById(rootView, id);
      if (energyTv == null) {
        break missingId;
      }

      return new NativeHomeTopAreaLayoutBinding(rootView, diamondCountIv, diamondLayout,
          diamondTv, energyIv, energyLayout, energyTv);
    }
    // id still holds the failing id, which getResourceName turns into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
