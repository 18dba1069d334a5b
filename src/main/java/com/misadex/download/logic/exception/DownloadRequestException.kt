/*
 * Declares a plain Exception subclass whose only state is the message passed in.
 */
package com.misadex.download.logic.exception

class DownloadRequestException(errorMessage: String) : Exception(errorMessage)
