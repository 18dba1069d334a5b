package com.hihonor.adsdk.oversea.common.video.cache.exo;

/**
 * Receives the media uri, not the download URL, after preloading finishes.
 */
public interface PreloadListener2 {

    /**
     * Callback when preloading is finished.
     *
     * @param uri preloaded media source
     */
    void onPreload(String uri);
}
