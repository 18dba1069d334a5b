/*
 * Forwards a nullable directory and a non-null name prefix to
 * PdJsNative.searchSpineFilesInDirByNamePrefix and returns its SpineResource list as is; only the
 * directory may be null.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import com.misadex.pendant.data.SpineResource
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

internal class SearchSpineFilesInDirByNamePrefixFunction(private val receiver: Any?) : Function2<String?, String, List<SpineResource>> {
    override fun invoke(dir: String?, namePrefix: String): List<SpineResource> {
        return (receiver as PdJsNative).searchSpineFilesInDirByNamePrefix(dir, namePrefix)
    }
}
