/*
 * A no-argument Kotlin function for the end of feeding. Mode 0 calls onSpineLoaded with the
 * coordinator and index, and any other mode calls fetchUseItemSpineData with them.
 */
package com.wx.desktop.bathmos.ui.feed;

import kotlin.jvm.functions.Function0;

/**
 * 投喂结束
 */
public final class FeedFinishAction implements Function0 {
  public final FeedAnimationCoordinator coordinator;

  public final int index;
  public final int mode;

  public FeedFinishAction(FeedAnimationCoordinator coordinator, int index, int mode) {
    this.mode = mode;


    this.coordinator = coordinator;
    this.index = index;
  }

  @Override
  public Object invoke() {
    switch (mode){
      case 0: return FeedAnimationCoordinator$onFeedFinish$1.onSpineLoaded(coordinator, index);
      default:return FeedAnimationCoordinator$onFeedFinish$1.fetchUseItemSpineData(coordinator, index);
    }
  }

}
