package com.hihonor.adsdk.common.video.cache;

public class CacheException extends Exception {
    private static final String VERSION_SUFFIX = ". Version: 1.0.43.310";
    private int errorCode;

    public CacheException(int i, String str, Throwable th) {
        // Every constructor appends the version suffix, so messages always end with it.
        super(str + VERSION_SUFFIX, th);
        this.errorCode = i;
    }

    /**
     * Stays 0 when the exception was built without a code.
     */
    public int getErrorCode() {
        return this.errorCode;
    }

    public CacheException(String str) {
        super(str + VERSION_SUFFIX);
    }

    public CacheException(int i, String str) {
        super(str + VERSION_SUFFIX);
        this.errorCode = i;
    }

    public CacheException(String str, Throwable th) {
        super(str + VERSION_SUFFIX, th);
    }

    public CacheException(Throwable th) {
        super("No explanation error. Version: 1.0.43.310", th);
    }

    public CacheException(int i, Throwable th) {
        super("No explanation error. Version: 1.0.43.310", th);
        this.errorCode = i;
    }
}
