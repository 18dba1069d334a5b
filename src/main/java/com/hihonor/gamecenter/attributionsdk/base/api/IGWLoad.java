package com.hihonor.gamecenter.attributionsdk.base.api;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.base.callback.BaseListener;

/**
 * Customer call it to load ad and set ad load listener.
 */
@Keep
public interface IGWLoad <LISTENER extends BaseListener> {

    /**
     * Load the GWResource.
     */
    void loadGW();

    /**
     * Setting listener.
     *
     * @param listener As a callback to distribute events when an ad is loaded, it is encapsulated into BaseGwLoadImpl.
     */
    void setGWLoadListener(LISTENER listener);

    /**
     * Setting AdResource.
     *
     * @param adResource The ad request parameter.
     */
    void setResource(BaseResource adResource);

}
