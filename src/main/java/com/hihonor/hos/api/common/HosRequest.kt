package com.hihonor.hos.api.common

/**
 * HosRequest
 * <p></p>
 * @param builder: HosRequest.Builder
 */
class HosRequest private constructor(internal val builder: Builder) {

    /**
     * Both values are read live from the builder, so changing the builder after build() changes
     * this request.
     */
    internal val method: String
        get() = builder.method
    internal val params: String?
        get() = builder.params

    class Builder {

        /**
         *
         * @var method
         */
        internal var method: String = ""

        /**
         *
         * @var params
         */
        internal var params: String? = ""

        /**
         *
         * <p></p>
         * @param method: String
         * @return This Builder object
         */
        fun setMethod(method: String): Builder {
            this.method = method
            return this
        }

        /**
         *
         * <p></p>
         * @param params: String?
         * @return This Builder object
         */
        fun setParams(params: String?): Builder {
            this.params = params
            return this
        }

        /**
         *
         * @var ignoreTimeout
         */
        internal var ignoreTimeout: Boolean = false

        /**
         *
         * <p></p>
         * @param ignore: Boolean
         * @return This Builder object
         */
        fun ignoreTimeout(ignore: Boolean): Builder {
            this.ignoreTimeout = ignore
            return this
        }

        /**
         * HosRequest
         * <p></p>
         * @return HosRequest
         */
        fun build(): HosRequest {
            return HosRequest(this)
        }
    }
}
