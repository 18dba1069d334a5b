/*
 * Groups constant strings: Url entries are config key names, three of which McLoader passes to
 * getString, while Path and Scheme hold fixed fragments.
 */
package com.hihonor.membercard.loader

object McSite {
    object Url {
        const val BASE = "BASE_URL"
        const val CASHIER = "CASHIER_BASE_URL"
        const val BASE_H5 = "BASE_H5_URL"
        const val DAP = "DAP_URL"
        const val BAI_DU = "BAI_DU_URL"
        const val MC = "MC_URL"
        const val OFFICIAL_HOST = "OFFICIAL_HOST"
        const val HONOR_DOMAIN = "HONOR_DOMAIN_URL"
        const val HONOR_QINXUAN = "HONOR_QINXUAN_URL"
    }

    object Path {
        const val PERSONAL_RIGHTS = "h5/myHonor/personalRights"
    }

    object Scheme {
        const val HONOR_MALL = "hshop://com.hihonor.hshop"
    }
}
