/*
 * Coded server-internal error; the message-only constructor uses code 60500.
 */
package com.misadex.http.apiclient.exception

import com.misadex.exception.CodedException

class ServerInternalException(code: Int, message: String) : CodedException(code, message, null) {
    constructor(message: String) : this(60500, message)
}
