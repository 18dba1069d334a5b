/*
 * Distinct IOException type thrown when an outgoing request is blocked.
 */
package com.hihonor.android.thememanager.http.error

import java.io.IOException

class ForBidIOException(message: String?) : IOException(message)
