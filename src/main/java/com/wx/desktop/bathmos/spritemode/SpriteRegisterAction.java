/*
 * A no-argument Kotlin function that holds a sprite, its manager and a TrainProtoOut; when invoked
 * it passes all three to postRoleName and returns whatever that returns.
 */
package com.wx.desktop.bathmos.spritemode;

import com.wx.desktop.common.bean.proto.TrainProtoOut;

import kotlin.jvm.functions.Function0;

public final class SpriteRegisterAction implements Function0 {
  public final Sprite sprite;
  public final SpriteManager spriteManager;
  public final TrainProtoOut trainProtoOut;

  public SpriteRegisterAction(Sprite sprite, SpriteManager spriteManager, TrainProtoOut trainProtoOut) {
    this.sprite = sprite;
    this.spriteManager = spriteManager;
    this.trainProtoOut = trainProtoOut;
  }

  @Override
  public Object invoke() {
    return SpriteManager$registerDataReceiver$1$2.postRoleName(sprite, spriteManager,
        trainProtoOut);
  }

}
