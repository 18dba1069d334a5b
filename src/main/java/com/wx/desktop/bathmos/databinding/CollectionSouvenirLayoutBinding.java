/*
 * Binds collection_souvenir_layout, whose root must be a ConstraintLayout. inflate builds the tree
 * and optionally attaches it, and bind requires the souvenir_iv, souvenir_red_iv and souvenir_tv
 * children before casting the root. Only the root is kept, so getRoot() is the binding's handle.
 * ContainerBathmosMainBinding calls bind on its included souvenir_layout view, so an absent child
 * here fails that outer bind too.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wx.desktop.bathmos.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Layout source: res/layout/collection_souvenir_layout.xml
 */
public final class CollectionSouvenirLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public static CollectionSouvenirLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionSouvenirLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the new view detached while parent's layout params apply;
    // attachToParent true adds it next and requires a non-null parent.
    var view = inflater.inflate(R.layout.collection_souvenir_layout, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  private CollectionSouvenirLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView souvenirIv, @NonNull ImageView souvenirRedIv, @NonNull TextView souvenirTv) {
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static CollectionSouvenirLayoutBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id still set for the error message.
    int id;
    // Even with all three children found, the root must be a ConstraintLayout, checked by the cast
    // at construction; an absent child is reported before that cast is reached.
    missingId: {
      id = R.id.souvenir_iv;
      var souvenirIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (souvenirIv == null) {
        break missingId;
      }

      id = R.id.souvenir_red_iv;
      var souvenirRedIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (souvenirRedIv == null) {
        break missingId;
      }

      id = R.id.souvenir_tv;
      var souvenirTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (souvenirTv == null) {
        break missingId;
      }

      return new CollectionSouvenirLayoutBinding((ConstraintLayout) rootView, souvenirIv, souvenirRedIv, souvenirTv);
    }
    var resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
