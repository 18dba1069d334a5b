/*
 * Holds the app version, OS and device model bounds for a plugin version. It replaces the
 * generated data-class equality so that two instances whose model arrays hold the same elements
 * compare equal.
 */
package com.hihonor.hm.plugin.service.bean

data class PluginVersionMatchInfo(
    /**
     * 插件适配应用的最低版本号
     */
    var appVersionCodeLow: Long = 0,
    /**
     * 插件适配应用的最高版本号
     */
    var appVersionCodeHigh: Long = 0,

    /**
     * 插件适配应用的最低版本名
     */
    var appVersionNameLow: String? = null,
    /**
     * 插件适配应用的最高版本名
     */
    var appVersionNameHigh: String? = null,
    /**
     * 匹配的操作系统
     */
    var matchOSType: Int = 0,

    /**
     * 适配的最低系统版本
     */
    var osVersionLow: String? = null,

    /**
     * 适配的最高系统版本
     */
    var osVersionHigh: String? = null,
    /**
     *匹配的机型
     */
    var matchDeviceModel: Array<String>? = null,
) {
    // Compares the device model array by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, and a null other fails here because other?.javaClass
        // is null.
        if (javaClass != other?.javaClass) return false

        other as PluginVersionMatchInfo

        if (appVersionCodeLow != other.appVersionCodeLow) return false
        if (appVersionCodeHigh != other.appVersionCodeHigh) return false
        if (appVersionNameLow != other.appVersionNameLow) return false
        if (appVersionNameHigh != other.appVersionNameHigh) return false
        if (matchOSType != other.matchOSType) return false
        if (osVersionLow != other.osVersionLow) return false
        if (osVersionHigh != other.osVersionHigh) return false
        // Copying the mutable property into a local val lets Kotlin smart-cast it to non-null.
        val model = matchDeviceModel
        if (model != null) {
            // This side having an array while the other has null makes them unequal; both null
            // counts as equal.
            val otherModel = other.matchDeviceModel ?: return false
            // Compares element by element, so separate arrays ["A","B"] and ["A","B"] match but
            // ["B","A"] does not.
            if (!model.contentEquals(otherModel)) return false
        } else if (other.matchDeviceModel != null) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, with contentHashCode for the array, so equal instances
        // hash alike; null fields add 0.
        var result = appVersionCodeLow.hashCode()
        result = 31 * result + appVersionCodeHigh.hashCode()
        result = 31 * result + (appVersionNameLow?.hashCode() ?: 0)
        result = 31 * result + (appVersionNameHigh?.hashCode() ?: 0)
        result = 31 * result + matchOSType
        result = 31 * result + (osVersionLow?.hashCode() ?: 0)
        result = 31 * result + (osVersionHigh?.hashCode() ?: 0)
        result = 31 * result + (matchDeviceModel?.contentHashCode() ?: 0)
        return result
    }
}
