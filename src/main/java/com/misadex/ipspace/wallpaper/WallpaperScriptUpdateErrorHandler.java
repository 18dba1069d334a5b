/*
 * Kotlin one-argument function that casts its argument to Throwable and returns what
 * WallpaperApi$checkScriptUpdate$1.onUpdateFailed gives for it.
 */
package com.misadex.ipspace.wallpaper;

import kotlin.jvm.functions.Function1;

public final class WallpaperScriptUpdateErrorHandler implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return WallpaperApi$checkScriptUpdate$1.onUpdateFailed((Throwable) obj);
    }
}
