/*
 * IOException subclass that carries both a message and an underlying cause.
 */
package com.hihonor.android.thememanager.http.error

import java.io.IOException

class RetryTimeOutIOException(
    message: String?,
    cause: Throwable?
) : IOException(message, cause)
