package com.hihonor.hos.api.common

/**
 * HosCallClient
 * <p></p>
 * @param builder: HosCallClient.Builder
 */
class HosCallClient private constructor(private val builder: Builder) {

    /**
     * Read through the builder on every access, so changing the builder after build() also changes
     * this client.
     */
    internal val timeout: Long
        get() = builder.timeout

    /**
     * newCall
     * <p></p>
     * @param request: HosRequest
     */
    fun newCall(request: HosRequest): HosCall {
        // Each call gets a new HosCall that shares this client.
        return HosCall(this, request)
    }

    class Builder {
        /**
         *
         * @var timeout
         */
        internal var timeout: Long = 0L

        /**
         *
         * <p></p>
         * @param timeout: Long
         * @return This Builder object
         */
        fun setTimeout(timeout: Long): Builder {
            this.timeout = timeout
            return this
        }

        /**
         * HosCallClient
         * <p></p>
         * @return client: HosCallClient
         */
        fun build(): HosCallClient {
            return HosCallClient(this)
        }
    }
}
