/*
 * Holds the loader settings, assembled step by step: each Builder setter changes the builder's own
 * Config, and build() hands that Config to LoadConfig, which exposes the debug flag, flavor and
 * environment. The nested objects name environment values, URL keys, a path and a scheme.
 */
package com.hihonor.membercard.loader

class LoadConfig private constructor(builder: Builder) {
    /**
     * This is the builder's Config object itself, not a copy, and the three public values below
     * are read from it once, so builder calls made after build() change config but not those
     * values.
     */
    internal val config = builder.config

    val isDebug = config.isDebug
    val flavor = config.flavor
    val env = config.env

    class Builder {
        internal val config = Config()

        fun setDebug(isDebug: Boolean) = this.apply {
            config.isDebug = isDebug
        }

        fun setFlavor(flavor: String) = this.apply {
            config.flavor = flavor
        }

        fun setEnv(env: String) = this.apply {
            config.env = env
        }

        fun build() = LoadConfig(this)
    }

    /**
     * These defaults apply when a setter is skipped: debug on, empty flavor, production
     * environment.
     */
    data class Config(
        var isDebug: Boolean = true,
        var flavor: String = "",
        var env: String = Env.PRD
    )

    object Env {
        const val SIT = "sit"
        const val UAT = "uat"
        const val PRD = "pro"

        @JvmStatic
        val assemble = listOf(SIT, UAT, PRD)
    }

    /**
     * Keys looked up through McLoader.getString, as McTrackChannel does with Url.DAP.
     */
    object Url {
        const val BASE = "BASE_URL"
        const val CASHIER = "CASHIER_BASE_URL"
        const val BASE_H5 = "BASE_H5_URL"
        const val HONOR_MALL = "HONOR_MALL_URL"
        const val HONOR_MALL_START = "HONOR_MALL_URL_START"
        const val HONOR_MALL_SALE = "HONOR_MALL_URL_SALE"
        const val HONOR_MALL_ASALE = "HONOR_MALL_URL_ASALE"
        const val HONOR_MALL_MSALE = "HONOR_MALL_URL_MSALE"
        const val HONOR_DOMAIN = "HONOR_DOMAIN_URL"
        const val BAI_DU = "BAI_DU_URL"
        const val QINXUAN = "QINXUAN_HOST_URL"
        const val DAP = "DAP_URL"
        const val OFFICIAL_HOST = "OFFICIAL_HOST"
        const val HONOR_OFFICIAL = "HONOR_OFFICIAL_HOST"
    }

    object Path {
        const val PERSONAL_RIGHTS = "h5/myHonor/personalRights"
    }

    object Scheme {
        const val HONOR_MALL = "hshop://com.hihonor.hshop"
    }
}
