/*
 * Pairs an integer error code with a message, printed as code:message.
 */
package com.hihonor.hm.plugin.service.async

class ErrorResponse(
    val errCode: Int,
    val errMsg: String
) {

    companion object {
        private const val UnknownErrorCode: Int = -1

        /**
         * Gives a message that has no known code the code -1.
         */
        fun buildUnknownError(errMsg: String) = ErrorResponse(UnknownErrorCode, errMsg)
    }

    override fun toString(): String {
        return "$errCode:$errMsg"
    }
}
