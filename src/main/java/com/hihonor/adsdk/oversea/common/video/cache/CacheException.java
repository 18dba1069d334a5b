/*
 * Exception for the cache module that can carry a numeric error code and always adds
 * VERSION_SUFFIX to its message.
 */
package com.hihonor.adsdk.oversea.common.video.cache;

import unnamed.CommonHelper;

/**
 * Cache module exception
 */
public class CacheException extends Exception {
    private static final String VERSION_SUFFIX = ". Version: 1.0.1.300";
    /**
     * Stays 0 when a constructor without an errorCode argument is used.
     */
    private int errorCode;

    public CacheException(String message) {
        super(CommonHelper.concat(message, VERSION_SUFFIX));
    }

    public CacheException(int errorCode, String message) {
        super(CommonHelper.concat(message, VERSION_SUFFIX));
        this.errorCode = errorCode;
    }

    public CacheException(String message, Throwable cause) {
        super(CommonHelper.concat(message, VERSION_SUFFIX), cause);
    }

    public CacheException(int errorCode, String message, Throwable cause) {
        super(CommonHelper.concat(message, VERSION_SUFFIX), cause);
        this.errorCode = errorCode;
    }

    /**
     * Only a cause is given, so a fixed placeholder message plus the suffix is used instead of the
     * cause's message.
     */
    public CacheException(Throwable cause) {
        super("No explanation error" + VERSION_SUFFIX, cause);
    }

    public CacheException(int errorCode, Throwable cause) {
        super("No explanation error" + VERSION_SUFFIX, cause);
        this.errorCode = errorCode;
    }

    /**
     * Returns 0 unless one of the errorCode constructors set the value.
     */
    public int getErrorCode() {
        return errorCode;
    }
}
