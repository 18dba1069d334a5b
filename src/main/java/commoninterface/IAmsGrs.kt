/*
 * Host-supplied provider of the GRS domain used by the AMS SDK.
 */
package commoninterface

interface IAmsGrs {

    /**
     * 获取Ams的grs域名
     */
    fun getAmsSdkGrsUrl(): String
}
