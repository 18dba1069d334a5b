/*
 * Declares a checked-style Exception subclass that carries only a message string.
 */
package com.misadex.download.logic.exception

class DownloadException(errorMessage: String) : Exception(errorMessage)
