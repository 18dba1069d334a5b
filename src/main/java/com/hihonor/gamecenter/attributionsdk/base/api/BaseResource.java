package com.hihonor.gamecenter.attributionsdk.base.api;

import androidx.annotation.Keep;

/**
 * Ad Resource.
 */
@Keep
public class BaseResource {
    /**
     * Media type.
     */
    public String mediaType;

    /**
     * These four fields are transient, unlike mediaType, so serializers that honor the modifier
     * leave them out.
     */
    public transient String templateType;

    public transient int loadType;

    public transient int jumpType;

    public transient int renderType;

    /**
     * Get ad resource mediaType.
     *
     * @return mediaType Ad resource mediaType.
     */
    public String getMediaType() {
        return mediaType;
    }

    /**
     * Get ads templateType.
     *
     * @return templateType ad resource templateType.
     */
    public String getTemplateType() {
        return templateType;
    }

    /**
     * Get ads loadType.
     *
     * @return loadType ad resource loadType.
     */
    public int getLoadType() {
        return loadType;
    }

    /**
     * Get ads jumpType.
     *
     * @return jumpType ad resource jumpType.
     */
    public int getJumpType() {
        return jumpType;
    }

    /**
     * Get ads renderType.
     *
     * @return renderType ad resource renderType.
     */
    public int getRenderType() {
        return renderType;
    }
}
