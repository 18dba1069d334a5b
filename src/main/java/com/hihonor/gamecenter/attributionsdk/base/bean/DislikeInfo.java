package com.hihonor.gamecenter.attributionsdk.base.bean;

import androidx.annotation.Keep;

/**
 * Part of the game-center server's answer that the SDK passes on; no caller reads its fields.
 */
@Keep
public class DislikeInfo {
}
