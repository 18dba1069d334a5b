/*
 * Holds the domain map and host string for each environment, with five fixed instances in the
 * companion object; only the online instance fills in any domain entries.
 */
package com.dorbebex.theme.debugkit.config

class DebugEnvConfig(
    val themeDomains: Map<String, String>,
    val tingYunHost: String,
) {
    companion object {
        val onLineConfig = DebugEnvConfig(
            themeDomains = mapOf(
                "themeDomain" to "",
                "hnDomain" to "",
                "amsDomain" to "https://agreement.example",
                "amsSdkDomain" to ""
            ),
            tingYunHost = ""
        )

        /**
         * This instance and the three after it pass empty domain maps, so every lookup by key in
         * them returns null.
         */
        val testConfig = DebugEnvConfig(
            themeDomains = mapOf(),
            tingYunHost = ""
        )
        val devConfig = DebugEnvConfig(
            themeDomains = mapOf(),
            tingYunHost = ""
        )
        val preConfig = DebugEnvConfig(
            themeDomains = mapOf(),
            tingYunHost = ""
        )
        val safeConfig = DebugEnvConfig(
            themeDomains = mapOf(),
            tingYunHost = ""
        )
    }
}
