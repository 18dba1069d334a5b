/*
 * Adapts a ServerDownloadManager.ResourceLimit into a one-argument Kotlin function, so each File
 * handed to invoke is checked through ResourceLimit.handleFile.
 */
package com.hihonor.android.thememanager.support.server;

import java.io.File;

import kotlin.jvm.functions.Function1;

/**
 * Passes each file to the wrapped ResourceLimit as a Kotlin function.
 */
public final class ResourceLimitCallback implements Function1 {
    public final ServerDownloadManager.ResourceLimit resourceLimit;

    public ResourceLimitCallback(ServerDownloadManager.ResourceLimit resourceLimit) {
        this.resourceLimit = resourceLimit;
    }

    @Override
    public final Object invoke(Object p0) {
        // The argument is cast to File, so anything else throws ClassCastException; handleFile's
        // result is returned unchanged as the function's value.
        return ServerDownloadManager.ResourceLimit.handleFile(resourceLimit, (File) p0);
    }
}
