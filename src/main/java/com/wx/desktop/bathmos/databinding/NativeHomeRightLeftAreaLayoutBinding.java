/*
 * Attaches the views of the native_home_right_left_area_layout resource to a caller-supplied
 * parent and requires an IconsRecyclerView, a RecyclerView and a BubbleLayout beneath it. inflate
 * adds the views to the parent and then binds from that parent, which becomes the root that
 * getRoot returns. bind looks up the three ids in a fixed order and throws with the resource name
 * of the first one that is absent.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wx.desktop.bathmos.R;
import com.wx.desktop.bathmos.ui.view.BubbleLayout;
import com.wx.desktop.bathmos.ui.view.IconsRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NativeHomeRightLeftAreaLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private NativeHomeRightLeftAreaLayoutBinding(@NonNull View rootView,
      @NonNull IconsRecyclerView activitiesRv, @NonNull RecyclerView functionsRv,
      @NonNull BubbleLayout headerBubbleGroup) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeHomeRightLeftAreaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent by this call, and bind then searches from parent.
    inflater.inflate(R.layout.native_home_right_left_area_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static NativeHomeRightLeftAreaLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The generic result of findChildViewById is cast to the declared type, so a view of another
      // class under this id throws ClassCastException rather than breaking to the missing-id
      // message.
      id = R.id.activities_Rv;
      IconsRecyclerView activitiesRv = ViewBindings.findChildViewById(rootView, id);
      if (activitiesRv == null) {
        break missingId;
      }

      id = R.id.functions_Rv;
      RecyclerView functionsRv = ViewBindings.findChildViewById(rootView, id);
      if (functionsRv == null) {
        break missingId;
      }

      id = R.id.header_bubble_group;
      BubbleLayout headerBubbleGroup = ViewBindings.findChildViewById(rootView, id);
      if (headerBubbleGroup == null) {
        break missingId;
      }

      return new NativeHomeRightLeftAreaLayoutBinding(rootView, activitiesRv, functionsRv,
          headerBubbleGroup);
    }
    // The error message names the id of the first lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
