/*
 * Wraps a result with a loading, fail or success status, optional data and, on failure, an error
 * code and message; the companion factories pick the status so callers pass no raw integer.
 */
package com.hihonor.android.thememanager.themeWidget.entity

data class Resource<T>(
    val status: Int,
    val data: T?,
    val errorCode: Int = 0,
    val message: String? = null,
) {
    companion object {

        /**
         * Success keeps errorCode 0 and message null.
         */
        fun <T> success(data: T?): Resource<T> {
            return Resource(
                Status.SUCCESS,
                data
            )
        }

        fun <T> fail(errorCode: Int, msg: String?, data: T? = null): Resource<T> {
            return Resource(
                Status.FAIL,
                data,
                errorCode,
                msg
            )
        }

        fun <T> loading(data: T? = null): Resource<T> {
            return Resource(
                Status.LOADING, data
            )
        }
    }

    /**
     * Source-only marker listing the allowed status values; nothing checks it at runtime, so any
     * Int can still be stored.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    annotation class Status {
        companion object {
            const val LOADING = 0
            const val FAIL = 1
            const val SUCCESS = 2
        }
    }
}
