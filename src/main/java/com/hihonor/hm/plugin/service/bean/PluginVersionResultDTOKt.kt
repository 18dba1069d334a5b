/*
 * Extension functions that copy a result's number, type, name and code into a new result whose
 * payload is converted by the PluginInfo helpers. @JvmName fixes the Java class that holds them.
 */
@file:JvmName("PluginVersionResultDTOKt")

package com.hihonor.hm.plugin.service.bean

fun PluginVersionResultDTO<out PluginInfo>.toDirectPluginInfo(): PluginVersionResultDTO<PluginInfo.DirectRequestPluginInfo> {
    // A null payload stays null without calling the converter.
    return PluginVersionResultDTO<PluginInfo.DirectRequestPluginInfo>(
        pluginNO,
        pluginType,
        pluginName,
        resultCode,
        if (updatePluginVersionInfo == null) null else PluginInfo.asDirectRequestPluginInfo(updatePluginVersionInfo!!)
    )
}
fun PluginVersionResultDTO<out PluginInfo>.toUpdatePluginInfo(): PluginVersionResultDTO<PluginInfo.UpdatePluginVersionInfo> {
    // Same pattern as the direct variant, but converts to UpdatePluginVersionInfo.
    return PluginVersionResultDTO<PluginInfo.UpdatePluginVersionInfo>(
        pluginNO,
        pluginType,
        pluginName,
        resultCode,
        if (updatePluginVersionInfo == null) null else PluginInfo.asUpdatePluginVersionInfo(updatePluginVersionInfo!!)
    )
}
