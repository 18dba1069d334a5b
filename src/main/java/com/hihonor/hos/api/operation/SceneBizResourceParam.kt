/*
 * Carries the string parameters and an optional Android Bundle for a scene business resource
 * request, assembled through a fluent Builder. Each setter stores its value on the Builder and
 * returns that same Builder for chaining, and build() wraps it. Getters read the Builder's fields
 * on every call, so the built object shares its state with the Builder.
 */
package com.hihonor.hos.api.operation

import android.os.Bundle

/**
 * The private constructor leaves Builder.build() as the only way to create an instance.
 */
class SceneBizResourceParam private constructor(private val builder: Builder) {

    fun getBizCode(): String {
        return builder.bizCode
    }

    fun getApiVersion(): String {
        return builder.apiVersion
    }

    fun getRequestId(): String {
        return builder.requestId
    }

    fun getQueryParam(): String {
        return builder.queryParam
    }

    fun getPathParam(): String {
        return builder.pathParam
    }

    fun getBodyParam(): String {
        return builder.bodyParam
    }

    /**
     * Returns null unless setExtraData was called with a non-null Bundle.
     */
    fun getExtraData(): Bundle? {
        return builder.extra
    }

    class Builder {

        /**
         * These empty-string defaults are what the getters return for any setter that was never
         * called.
         */
        internal var bizCode: String = ""
        internal var apiVersion: String = ""
        internal var requestId: String = ""
        internal var queryParam: String = ""
        internal var pathParam: String = ""
        internal var bodyParam: String = ""
        internal var extra: Bundle? = null

        fun setBizCode(bizCode: String): Builder {
            this.bizCode = bizCode
            return this
        }

        fun setApiVersion(apiVersion: String): Builder {
            this.apiVersion = apiVersion
            return this
        }

        fun setRequestId(requestId: String): Builder {
            this.requestId = requestId
            return this
        }

        fun setQueryParam(queryParam: String): Builder {
            this.queryParam = queryParam
            return this
        }

        fun setPathParam(pathParam: String): Builder {
            this.pathParam = pathParam
            return this
        }

        fun setBodyParam(bodyParam: String): Builder {
            this.bodyParam = bodyParam
            return this
        }

        fun setExtraData(bundle: Bundle?): Builder {
            this.extra = bundle
            return this
        }

        /**
         * Repeated calls return distinct objects backed by this one Builder, so a later setter
         * call changes all of them.
         */
        fun build(): SceneBizResourceParam {
            return SceneBizResourceParam(this)
        }
    }

    companion object {
        const val TAG = "SceneBizResourceParam"
    }
}
