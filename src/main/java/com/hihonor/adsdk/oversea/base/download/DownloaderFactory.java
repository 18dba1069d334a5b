/*
 * Lazily created singleton that maps an int type to a new DownloadManager2 implementation on every
 * call.
 */
package com.hihonor.adsdk.oversea.base.download;

import com.hihonor.adsdk.oversea.base.download.marketdownload.MarketDownloader;

public class DownloaderFactory {

    public static DownloaderFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Any value other than 2, including 0 or negatives, falls through to DefaultDownloader.
     */
    public DownloadManager2 createDownloader(int type) {
        // type 2 selects the market downloader
        return type == 2
                ? new MarketDownloader() : new DefaultDownloader();
    }

    /**
     * The JVM builds INSTANCE once, the first time getInstance touches this holder class.
     */
    static class SingletonHolder {
        static final DownloaderFactory INSTANCE = new DownloaderFactory();

        private SingletonHolder() {
        }
    }

}
