/*
 * Reads one value from a remote configuration service and returns it parsed as a JSON object, or
 * null on any failure. setEnableRemoteConfig must run first: every read goes through
 * enableRemoteConfig!!, and a missing options object throws inside getRemoteConfig, where the
 * catch turns it into null. loadRemoteJsonConfig calls loadRemoteJson, which calls
 * getRemoteConfig. That method builds a RemoteConfigManager from the options, reads the value for
 * the configured key, and then starts a background fetch whose outcome is only logged.
 */
package com.hihonor.hm.remoteconfig.load

import android.content.Context
import android.text.TextUtils
import com.hihonor.hm.remoteconfig.RemoteConfigManager
import com.hihonor.hm.remoteconfig.entity.ConfigItem
import com.hihonor.hm.remoteconfig.entity.FailureInfo
import com.hihonor.hm.remoteconfig.utils.RemoteLogUtil
import org.json.JSONException
import org.json.JSONObject
import unnamed.RemoteConfigLoader
import unnamed.RemoteConfigOptions

/**
 * 描述: 根据配置的参数构造 RemoteConfigManager 实例，读取远程配置并转换为 JSON
 */
internal class LoadRemoteConfigParam : RemoteConfigLoader {
    private var TAG: String = "LoadRemoteConfigParam"
    private var enableRemoteConfig: RemoteConfigOptions? = null

    /**
     * 从远程获取 RemoteConfig 配置
     *
     * @param sAppCtx 应用上下文
     * @return 远程配置字符串，失败返回null
     */
    private fun getRemoteConfig(sAppCtx: Context): String? {
        var result: String? = null
        try {
            // EnvType.valueOf throws IllegalArgumentException for a name matching no constant, so
            // the catch below makes the whole call return null.
            val manualEnvType = enableRemoteConfig!!.manualEnvType
            if (!TextUtils.isEmpty(manualEnvType)) {
                RemoteConfigManager.setEnvType(RemoteConfigManager.EnvType.valueOf(manualEnvType))
            }
            val appId = enableRemoteConfig!!.remoteAppId
            val versionName = enableRemoteConfig!!.remoteVersionName
            val secret = enableRemoteConfig!!.remoteSecret
            // An empty remotePackageName falls back to the calling app's own package name.
            val packageName =
                if (TextUtils.isEmpty(enableRemoteConfig!!.remotePackageName)) {
                    sAppCtx.getPackageName()
                } else {
                    enableRemoteConfig!!.remotePackageName
                }
            //构造远程配置实例
            val instance = RemoteConfigManager.getInstance(sAppCtx, appId, versionName, secret, packageName)
            val key = enableRemoteConfig!!.remoteConfigKey
            instance.setCacheDuration(enableRemoteConfig!!.remoteTimeout)
            //获取远程配置的内容
            result = instance.getValue(key)
            initRemoteConfig(instance)
        } catch (e: Exception) {
            // Any exception, including a null options object, leaves result as null.
            RemoteLogUtil.e(TAG, "getRemoteConfig: ", e)
        }
        return result
    }

    /**
     * The fetch is started and not awaited, and neither listener returns anything to the caller.
     */
    private fun initRemoteConfig(remoteConfigManager: RemoteConfigManager) {
        remoteConfigManager.fetch().addOnSuccessListener { _: List<ConfigItem>? ->
            RemoteLogUtil.d(TAG, "initRemoteConfig: ")
        }.addOnFailureListener { failureInfo: FailureInfo ->
            RemoteLogUtil.e(TAG, "initRemoteConfig:  failed to fetch remote config: " + failureInfo.message)
        }
    }


    private fun loadRemoteJson(context: Context): JSONObject? {
        val strConfig = getRemoteConfig(context)
        var json: JSONObject? = null
        // A null or empty string gives null. Malformed text makes JSONObject throw JSONException,
        // which is caught here, so null is returned.
        if (!TextUtils.isEmpty(strConfig)) {
            try {
                json = JSONObject(strConfig!!)
            } catch (e: JSONException) {
                RemoteLogUtil.e(TAG, "loadRemoteJson: ", e)
            }
        }
        return json
    }


    /**
     * 业务模块通过此方法，获取远程 JSON 配置
     *
     * @param context 应用上下文
     * @return JSONObject 远程配置，失败返回null
     */
    @Synchronized
    override fun loadRemoteJsonConfig(context: Context): JSONObject? {
        return loadRemoteJson(context)
    }

    /**
     * Not synchronized and has no null check, so it must be called before the first load.
     */
    override fun setEnableRemoteConfig(config: RemoteConfigOptions) {
        this.enableRemoteConfig = config
    }


}
