package com.hihonor.adsdk.oversea.base.api.splash;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * define the rendering results of splash ad materials.
 *
 */
@Keep
public interface SplashRenderListener {
    /*
     * render ad materials result value: picture.
     */
    int RESOURCE_TYPE_IMG = 1;
    /*
     * render ad materials result value: cover picture.
     */
    int RESOURCE_TYPE_COVER_IMG = 2;
    /*
     * render ad materials result value: video.
     */
    int RESOURCE_TYPE_VIDEO = 3;


    /**
     * render ad material result value.
     */

    @Retention(RetentionPolicy.CLASS)
    public @interface RenderResultType {

    }

    /**
     * Materials render failure.
     *
     * @param rendFormat rendering material type.
     */
    void onRenderFail(@RenderResultType int rendFormat);

    /**
     * Materials rendering succeeded.
     *
     * @param rendFormat rendering material type
     */
    void onRenderSuccess(@RenderResultType int rendFormat);
}
