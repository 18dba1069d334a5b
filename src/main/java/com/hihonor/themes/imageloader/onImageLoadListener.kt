/*
 * Callbacks for an image load's start, error message, or Coil success result.
 */
package com.hihonor.themes.imageloader

import coil.request.ImageRequest
import coil.request.SuccessResult

interface onImageLoadListener {
    fun onError(msg: String?)

    fun onStart()

    fun onSuccess(request: ImageRequest? = null, result: SuccessResult? = null)
}
