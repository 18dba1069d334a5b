package com.hihonor.gamecenter.attributionsdk.base.api;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.base.callback.BaseListener;

import java.util.List;

/**
 * PictureText loadListener.
 */
@Keep
public interface PictureTextGWLoadListener extends BaseListener {
    /**
     * callback when GW is loaded for a single resource.
     *
     * @param pictureTextExpressGWS pictureTextExpressGWS
     * @param baseTemplate baseTemplate
     */
    default void onLoaded(List<PictureTextExpressGW> pictureTextExpressGWS, BaseTemplate baseTemplate) {
    }

    /**
     * callback when GW is loaded for multiple resources.
     *
     * @param multiResourcePictureTextExpress resourceInfos
     */
    default void onLoaded(List<MultiResourcePictureTextExpress> multiResourcePictureTextExpress) {
    }
}
