/*
 * Lets a response type answer four separate boolean checks: success and three kinds of error.
 */
package com.hihonor.membercard.datasource.response

interface RespStatus {
    fun isSuccess(): Boolean

    fun isFailError(): Boolean

    fun isTokenError(): Boolean

    fun isEscapeError(): Boolean
}
