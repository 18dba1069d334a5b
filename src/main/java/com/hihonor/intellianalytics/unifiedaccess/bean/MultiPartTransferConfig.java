package com.hihonor.intellianalytics.unifiedaccess.bean;

/**
 * Settings of one object-storage transfer: the service directory, the timeout, the bucket and
 * site, and the part sizes (0 keeps the client's defaults).
 */
public class MultiPartTransferConfig {
    /**
     * service directory (sub app name) the files go under
     */
    public String dir;

    /**
     * transfer timeout in ms; 0 or less uses the client's default
     */
    public int timeOut;

    public boolean needTimeOut;

    public boolean isPrivateBucket;

    /**
     * validity of a private bucket's download link, in ms
     */
    public long downloadUrlExpireTime;

    public long uploadUrlExpireTime;

    public boolean isChinaSite = true;

    public long maxTrunkSize;

    public long minSliceSize;

    public MultiPartTransferConfig(String dir) {
        this.dir = dir;
    }

    public MultiPartTransferConfig(String dir, int timeOut, boolean isPrivateBucket, boolean isChinaSite) {
        this(dir, timeOut, isPrivateBucket, 0L, 0L, isChinaSite);
    }

    public MultiPartTransferConfig(String dir, int timeOut, boolean isPrivateBucket, long downloadUrlExpireTime,
        long uploadUrlExpireTime, boolean isChinaSite) {
        this.dir = dir;
        this.timeOut = timeOut;
        this.needTimeOut = timeOut > 0;
        this.isPrivateBucket = isPrivateBucket;
        this.downloadUrlExpireTime = downloadUrlExpireTime;
        this.uploadUrlExpireTime = uploadUrlExpireTime;
        this.isChinaSite = isChinaSite;
    }
}
