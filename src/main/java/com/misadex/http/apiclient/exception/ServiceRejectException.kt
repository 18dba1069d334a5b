/*
 * Rejection error whose code goes through AppErrCodes.Server.wrapServerCode and whose null message
 * becomes empty.
 */
package com.misadex.http.apiclient.exception

import com.misadex.exception.AppErrCodes
import com.misadex.exception.CodedException

class ServiceRejectException(code: Int, message: String?) :
    CodedException(AppErrCodes.Server.wrapServerCode(code), message.orEmpty(), null)
