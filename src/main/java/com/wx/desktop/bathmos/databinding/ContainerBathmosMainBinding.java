/*
 * Binds container_bathmos_main, whose ConstraintLayout root holds bubble views, a spine view, a
 * status view and five included sub-layouts. bind looks up nineteen ids in a fixed order, casting
 * each found view to its class and handing each included root to that sub-layout's own bind; the
 * first id not found throws NullPointerException naming it. The binding then exposes only the root
 * and the wallpaper FrameLayout, so the other lookups act as checks that the layout has every
 * expected child.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wx.desktop.bathmos.R;
import com.wx.desktop.bathmos.ui.view.AbnormalStateBubbleView;
import com.wx.desktop.bathmos.ui.view.BubbleDiamondView;
import com.wx.desktop.bathmos.ui.view.BubbleExploreView;
import com.wx.desktop.bathmos.ui.view.BubbleView;
import com.wx.desktop.bathmos.ui.view.DialogBubbleView;
import com.wx.desktop.bathmos.ui.view.FeedEffectView;
import com.wx.desktop.bathmos.ui.view.HomeDressUpCollectView;
import com.wx.desktop.bathmos.ui.view.HomeSpineView;
import com.wx.desktop.bathmos.ui.view.SpriteStatusView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Layout source: res/layout/container_bathmos_main.xml
 */
public final class ContainerBathmosMainBinding implements ViewBinding {
  /**
   * The same ConstraintLayout that bind receives; getRoot() returns it.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Found under id fv_wallpapers; the only child view this binding keeps.
   */
  @NonNull
  public final FrameLayout wallpapersContainer;

  @NonNull
  public static ContainerBathmosMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerBathmosMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so parent only gives layout params; attachToParent true adds it afterwards
    // and needs a non-null parent.
    var view = inflater.inflate(R.layout.container_bathmos_main, parent, false);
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

  /**
   * Takes the root twice, once as rootLayout and once as rootView, followed by the nineteen
   * looked-up views or nested bindings in bind's order; only rootLayout and wallpapersContainer
   * are assigned.
   */
  private ContainerBathmosMainBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AbnormalStateBubbleView abnormalStateBubble,
      @NonNull ConstraintLayout rootView, @NonNull BubbleDiamondView bubbleDiamond,
      @NonNull BubbleView bubbleEnergy, @NonNull BubbleExploreView bubbleExplore,
      @NonNull BubbleView bubbleWallpaper, @NonNull HomeDressUpCollectView collectionLayout,
      @NonNull DownloadProgressLayoutBinding downloadingLayout, @NonNull FeedEffectView feedView,
      @NonNull FrameLayout wallpapersContainer, @NonNull HomeSpineView homeSpineView,
      @NonNull ImageView exploreAnimationIv, @NonNull DialogBubbleView llDialogBubble,
      @NonNull PendantSwitchLayoutBinding pendantSwitch,
      @NonNull ConstraintLayout pendantWallpaperLayout, @NonNull ImageView plantIconIv,
      @NonNull CollectionSouvenirLayoutBinding souvenirLayout,
      @NonNull SpriteStatusView spriteStatusView, @NonNull ThemeSwitchLayoutBinding themeSwitch,
      @NonNull WallpaperSwitchLayoutBinding wallpaperSwitch) {
    this.rootLayout = rootLayout;
    this.wallpapersContainer = wallpapersContainer;
  }

  @NonNull
  public static ContainerBathmosMainBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id still set for the error message.
    int id;
    // Because ids are checked in this order, the earliest absent one is reported: for example, a
    // layout lacking feed_view and plant_icon_iv breaks at feed_view, and the message names its
    // package:id/feed_view resource.
    missingId: {
      id = R.id.abnormal_state_bubble;
      var abnormalStateBubble = (AbnormalStateBubbleView) ViewBindings.findChildViewById(rootView, id);
      if (abnormalStateBubble == null) {
        break missingId;
      }

      // The root cast runs after abnormal_state_bubble is found; a root of another class throws
      // ClassCastException here rather than the missing-view error.
      var constraintLayout = (ConstraintLayout) rootView;

      id = R.id.bubble_diamond;
      var bubbleDiamond = (BubbleDiamondView) ViewBindings.findChildViewById(rootView, id);
      if (bubbleDiamond == null) {
        break missingId;
      }

      id = R.id.bubble_energy;
      var bubbleEnergy = (BubbleView) ViewBindings.findChildViewById(rootView, id);
      if (bubbleEnergy == null) {
        break missingId;
      }

      id = R.id.bubble_explore;
      var bubbleExplore = (BubbleExploreView) ViewBindings.findChildViewById(rootView, id);
      if (bubbleExplore == null) {
        break missingId;
      }

      id = R.id.bubble_wallpaper;
      var bubbleWallpaper = (BubbleView) ViewBindings.findChildViewById(rootView, id);
      if (bubbleWallpaper == null) {
        break missingId;
      }

      id = R.id.collection_layout;
      var collectionLayout = (HomeDressUpCollectView) ViewBindings.findChildViewById(rootView, id);
      if (collectionLayout == null) {
        break missingId;
      }

      id = R.id.downloading_layout;
      // Kept as a plain View because the include's root is handed to
      // DownloadProgressLayoutBinding.bind, which does its own child lookups.
      var downloadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadingLayout == null) {
        break missingId;
      }
      // Runs before feed_view is checked, so an exception thrown from this nested bind surfaces
      // ahead of any later absent id.
      var containerDownloadProgressLayoutBinding = DownloadProgressLayoutBinding.bind(downloadingLayout);

      id = R.id.feed_view;
      var feedView = (FeedEffectView) ViewBindings.findChildViewById(rootView, id);
      if (feedView == null) {
        break missingId;
      }

      id = R.id.fv_wallpapers;
      // Cast to FrameLayout because the wallpapersContainer field has that type.
      var wallpapersContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (wallpapersContainer == null) {
        break missingId;
      }

      id = R.id.homeSpineView;
      var homeSpineView = (HomeSpineView) ViewBindings.findChildViewById(rootView, id);
      if (homeSpineView == null) {
        break missingId;
      }

      id = R.id.iv_explore_animation;
      var exploreAnimationIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (exploreAnimationIv == null) {
        break missingId;
      }

      id = R.id.ll_dialog_bubble;
      var llDialogBubble = (DialogBubbleView) ViewBindings.findChildViewById(rootView, id);
      if (llDialogBubble == null) {
        break missingId;
      }

      id = R.id.pendant_switch;
      var pendantSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pendantSwitch == null) {
        break missingId;
      }
      // Same pattern as the download include: the included view becomes the root of a
      // PendantSwitchLayoutBinding.
      var containerPendantSwitchLayoutBinding = PendantSwitchLayoutBinding.bind(pendantSwitch);

      id = R.id.pendant_wallpaper;
      // Passed to the constructor as pendantWallpaperLayout.
      var pendantWallpaper = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (pendantWallpaper == null) {
        break missingId;
      }

      id = R.id.plant_icon_iv;
      var plantIconIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (plantIconIv == null) {
        break missingId;
      }

      id = R.id.souvenir_layout;
      var souvenirLayout = ViewBindings.findChildViewById(rootView, id);
      if (souvenirLayout == null) {
        break missingId;
      }
      // CollectionSouvenirLayoutBinding.bind casts this included view to ConstraintLayout and
      // requires souvenir_iv, souvenir_red_iv and souvenir_tv, throwing with the inner id if one
      // is absent.
      var containerCollectionSouvenirLayoutBinding = CollectionSouvenirLayoutBinding.bind(souvenirLayout);

      id = R.id.spriteStatusView;
      var spriteStatusView = (SpriteStatusView) ViewBindings.findChildViewById(rootView, id);
      if (spriteStatusView == null) {
        break missingId;
      }

      id = R.id.theme_switch;
      var themeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (themeSwitch == null) {
        break missingId;
      }
      // The theme and wallpaper switches are bound last, so their nested checks run only after
      // every earlier id has been found.
      var containerThemeSwitchLayoutBinding = ThemeSwitchLayoutBinding.bind(themeSwitch);

      id = R.id.wallpaper_switch;
      var wallpaperSwitch = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperSwitch == null) {
        break missingId;
      }
      var containerWallpaperSwitchLayoutBinding = WallpaperSwitchLayoutBinding.bind(wallpaperSwitch);

      // constraintLayout fills both the rootLayout and rootView slots; the remaining arguments
      // follow the lookup order above.
      return new ContainerBathmosMainBinding(constraintLayout, abnormalStateBubble, constraintLayout, bubbleDiamond, bubbleEnergy, bubbleExplore, bubbleWallpaper, collectionLayout, containerDownloadProgressLayoutBinding, feedView, wallpapersContainer, homeSpineView, exploreAnimationIv, llDialogBubble, containerPendantSwitchLayoutBinding, pendantWallpaper, plantIconIv, containerCollectionSouvenirLayoutBinding, spriteStatusView, containerThemeSwitchLayoutBinding, containerWallpaperSwitchLayoutBinding);
    }
    // Exceptions thrown by the nested binds propagate from inside the block and skip this message.
    var resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
