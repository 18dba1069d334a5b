package com.hihonor.gamecenter.attributionsdk.base.api;

import androidx.annotation.Keep;

/**
 * PictureTextExpressGW.
 */
@Keep
public interface PictureTextExpressGW extends BaseExpressGW {
}
