/*
 * Adapts HomeTreasureBoxView's preload lambdas to a one-argument Kotlin function. Variant 0 passes
 * the stored view and the argument, cast to AnimatedImageDrawable, to the normal-animation
 * lambda$1, and any other variant passes them to the sparkling one. The result of that lambda is
 * returned.
 */
package com.wx.desktop.bathmos.ui.view;

import android.graphics.drawable.AnimatedImageDrawable;

import kotlin.jvm.functions.Function1;

public final class PreloadDrawableListener implements Function1 {
   public final int variant;
   public final HomeTreasureBoxView treasureView;

   public PreloadDrawableListener(HomeTreasureBoxView treasureView, int variant) {
      this.variant = variant;
      this.treasureView = treasureView;
   }

   @Override
   public final Object invoke(Object drawable) {
      switch(this.variant) {
      case 0:
         return HomeTreasureBoxView$preloadNormalAnimation$1.invoke$lambda$1(this.treasureView, (AnimatedImageDrawable)drawable);
      default:
         return HomeTreasureBoxView$preloadSparklingAnimation$1.invoke$lambda$1(this.treasureView, (AnimatedImageDrawable)drawable);
      }
   }
}
