package com.hihonor.hos.confusion

/**
 * Builds HosGlobal2.infoMap: the index that getHosAppInfo is asked for, mapped to the package of
 * that HOS app (service center, account/MMS host, app market).
 */
internal object PlatformFactory : () -> LinkedHashMap<String, String> {
    override fun invoke(): LinkedHashMap<String, String> = linkedMapOf(
        "1" to "com.hihonor.servicecenter",
        "2" to "com.hihonor.id",
        "3" to "com.hihonor.appmarket",
    )
}
