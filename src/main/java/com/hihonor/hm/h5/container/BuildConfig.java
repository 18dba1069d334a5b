package com.hihonor.hm.h5.container;

/**
 * BuildConfig generated to provide build-time constants
 */
public final class BuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.hihonor.hm.h5.container";

    public static final String CONTAINER_VERSION = "1.7.5";

    public static final boolean DEBUG = false;

    /** Build type: {@code debug} or {@code release}. */
    public static final String BUILD_TYPE = "release";
}
