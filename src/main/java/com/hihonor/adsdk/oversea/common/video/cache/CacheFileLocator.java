/*
 * Maps a resource URL to a file inside one cache directory, using the name that the
 * FileNameGenerator returns for the URL. It also holds the CacheEvictor and the cache name with
 * that directory.
 */
package com.hihonor.adsdk.oversea.common.video.cache;

import java.io.File;

import com.hihonor.adsdk.oversea.common.video.cache.file.CacheEvictor;
import com.hihonor.adsdk.oversea.common.video.cache.file.FileNameGenerator;

public class CacheFileLocator {

    public final File directory;
    public final FileNameGenerator fileNameGenerator;
    public final CacheEvictor cacheEvictor;
    public final String cacheName;

    public CacheFileLocator(File directory, FileNameGenerator fileNameGenerator, CacheEvictor cacheEvictor, String cacheName) {
        this.directory = directory;
        this.fileNameGenerator = fileNameGenerator;
        this.cacheEvictor = cacheEvictor;
        this.cacheName = cacheName;
    }

    /**
     * Only builds the path; the file is not created or checked for existence here.
     */
    public File getCacheFile(String url) {
        String fileName = fileNameGenerator.generate(url);
        return new File(directory, fileName);
    }
}
