/*
 * Checked exception for cache failures that adds a fixed suffix to every message and may carry an
 * integer error code.
 */
package com.hihonor.adsdk.common.video.cache;

public class CacheException extends Exception {
    private static final String VERSION_SUFFIX = ". Version: 1.0.43.310";
    /**
     * Stays 0 for constructors that take no code, so getErrorCode cannot tell "no code" from an
     * explicit 0.
     */
    private int errorCode;

    public CacheException(int errorCode, String message, Throwable cause) {
        super(message + VERSION_SUFFIX, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public CacheException(String message) {
        super(message + VERSION_SUFFIX);
    }

    public CacheException(int errorCode, String message) {
        super(message + VERSION_SUFFIX);
        this.errorCode = errorCode;
    }

    public CacheException(String message, Throwable cause) {
        super(message + VERSION_SUFFIX, cause);
    }

    public CacheException(Throwable cause) {
        // When no message is given, a fixed text ending in the same suffix is used instead.
        super("No explanation error. Version: 1.0.43.310", cause);
    }

    public CacheException(int errorCode, Throwable cause) {
        super("No explanation error. Version: 1.0.43.310", cause);
        this.errorCode = errorCode;
    }
}
