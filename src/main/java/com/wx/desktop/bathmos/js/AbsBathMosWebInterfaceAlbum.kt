/*
 * Checks whether an image named by the JS side already exists under the app's folder in DCIM, and
 * reports the answer to a JS callback. isImageInAlbum asks AlbumImageLookupHelper to expand the
 * name into candidate names. It then looks each candidate up through FileUtils6 under
 * DCIM/<packageName>/ and stops at the first hit. Every path ends in a callJS on the main
 * dispatcher. Both report helpers send the same JSON shape, {"fileName": ..., "result": ...}.
 */
package com.wx.desktop.bathmos.js

import android.os.Environment
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.FileUtils6

/**
 * Album-related JS bridge impl shared by [AbsBathMosWebInterface].
 */
internal suspend fun AbsBathMosWebInterface.isImageInAlbum(imageName: String, cbJsMethod: String) {
    ModuleSharedComponents.logger.i(
        "AbsBathMosWebInterface",
        "isImageInAlbum: request imageName=$imageName"
    )

    val candidates = AlbumImageLookupHelper.buildCandidateImageNames(imageName)
    // With no candidates, the function answers false straight away and skips the context and the
    // lookup, but the callback still fires.
    if (candidates.isEmpty()) {
        ModuleSharedComponents.logger.i(
            "AbsBathMosWebInterface",
            "isImageInAlbum: imageName is empty, result=false"
        )
        withContext(Dispatchers.Main) {
            reportNotInAlbum(cbJsMethod, imageName)
        }
        return
    }

    // Starts as false, so a lookup that throws is reported to JS as "not in album" rather than
    // left unanswered.
    var result = false
    try {
        val context = ContextUtil.getContext()
        // For a package named com.example.app this gives "DCIM/com.example.app/", with the
        // trailing slash included.
        val relativePath = Environment.DIRECTORY_DCIM + "/" + context.packageName + "/"
        ModuleSharedComponents.logger.i(
            "AbsBathMosWebInterface",
            "isImageInAlbum: relativePath=$relativePath, candidates=$candidates"
        )
        // firstOrNull stops at the first candidate that resolves to a URI. The helper's candidate
        // order therefore decides which name is logged as matched, and later candidates are never
        // queried.
        val matchedCandidate = candidates.firstOrNull { candidate ->
            FileUtils6.getExternalContentsUriByFilename(context, candidate, relativePath) != null
        }
        val found = matchedCandidate != null
        ModuleSharedComponents.logger.i(
            "AbsBathMosWebInterface",
            "isImageInAlbum: result=$found, imageName=$imageName, " +
                "matchedCandidate=$matchedCandidate, matchedPath=${if (found) relativePath else null}"
        )
        result = found
    } catch (t: Throwable) {
        ModuleSharedComponents.logger.e(
            "AbsBathMosWebInterface",
            "isImageInAlbum: query failed. imageName=$imageName",
            t
        )
    }

    withContext(Dispatchers.Main) {
        reportInAlbum(cbJsMethod, imageName, result)
    }
}

/**
 * Sends the same JSON as reportInAlbum with result fixed to false, for example
 * {"fileName":"a.png","result":false}.
 */
private suspend fun AbsBathMosWebInterface.reportNotInAlbum(cbJsMethod: String, imageName: String) {
    val resultObj = JSONObject()
    resultObj.put("fileName", imageName)
    resultObj.put("result", false)
    jsApi.callJS(cbJsMethod, resultObj.toString())
}

private suspend fun AbsBathMosWebInterface.reportInAlbum(
    cbJsMethod: String,
    imageName: String,
    result: Boolean
) {
    val resultObj = JSONObject()
    resultObj.put("fileName", imageName)
    resultObj.put("result", result)
    jsApi.callJS(cbJsMethod, resultObj.toString())
}
