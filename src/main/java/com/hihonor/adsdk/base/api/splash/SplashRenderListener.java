package com.hihonor.adsdk.base.api.splash;

/**
 * Told how a splash ad's material rendered (twin of the overseas SDK's listener).
 */
public interface SplashRenderListener {
    /** The ad's picture. */
    int RESOURCE_TYPE_IMG = 1;

    /** The cover picture of its video. */
    int RESOURCE_TYPE_COVER_IMG = 2;

    /** Its video. */
    int RESOURCE_TYPE_VIDEO = 3;

    void onRenderFail(int rendFormat);

    void onRenderSuccess(int rendFormat);
}
