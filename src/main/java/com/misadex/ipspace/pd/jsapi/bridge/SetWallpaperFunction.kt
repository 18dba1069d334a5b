/*
 * Passes an Int to PdJsNative.setWallpaper and returns the coroutine Job it yields, so callers can
 * join or cancel that work.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import kotlinx.coroutines.Job
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/** setWallpaper(Int) -> Job */
internal class SetWallpaperFunction(private val receiver: Any?) : Function1<Int, Job> {
    override fun invoke(p1: Int): Job {
        return (receiver as PdJsNative).setWallpaper(p1)
    }
}
