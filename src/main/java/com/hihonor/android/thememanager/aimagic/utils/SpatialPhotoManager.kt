/*
 * Wraps the spatial photo engines in calls that do not pass their exceptions on to the caller.
 * Each call runs inside runCatching and logs its outcome. On an exception it logs the error and
 * either returns false or leaves the callback uninvoked. Support is checked through the generate
 * engine. Resource existence, the version query and installation go through the resource engine's
 * singleton.
 */
package com.hihonor.android.thememanager.aimagic.utils

import android.app.Application
import android.content.Context
import com.hihonor.dataupdate.MAGESpatialPhotoResEngine
import com.hihonor.dataupdate.MAGESpatialPhotoResEngine.ResNewVersionInfo
import com.dorbebex.mage.business.spatialphoto.MAGESpatialPhotoGenerateEngine
import com.dorbebex.mage.business.spatialphoto.common.ResultCode
import unnamed.LogUtil

/**
 * 3D空间人像处理Manager
 */
object SpatialPhotoManager {
    private const val TAG = "SpatialPhotoManager"

    /**
     * 查询是否支持 3D空间人像处理
     */
    fun isSpatialPhotoEnable(context: Context): Boolean {
        return runCatching {
            val code = MAGESpatialPhotoGenerateEngine.getInstance().isSpatialPhotoEnable(context)
            // Only ResultCode.SUCCESS counts as enabled. Any other code is logged and yields
            // false.
            val enable = code == ResultCode.SUCCESS
            LogUtil.info(TAG, "isSpatialPhotoEnable: $enable, code: ${code.code}")
            enable
        }.onFailure {
            LogUtil.error(TAG, "isSpatialPhotoEnable failed", it)
        }.getOrDefault(false)
    }

    /**
     * 查询 3D空间人像处理的资源包是否存在
     */
    fun isSpatialPhotoResExists(context: Context): Boolean {
        return runCatching {
            val result = MAGESpatialPhotoResEngine.getInstance().isSpatialPhotoResExists(context)
            LogUtil.info(TAG, "isSpatialPhotoResExists: $result")
            result
        }.onFailure {
            LogUtil.error(TAG, "isSpatialPhotoResExists failed", it)
        }.getOrDefault(false)
    }

    /**
     * 查询 3D空间人像处理的资源包的版本信息
     */
    fun querySpatialPhotoResVersion(application: Application, callback: (newVersionInfo: ResNewVersionInfo?) -> Unit) {
        // If the query call throws, the failure is only logged and callback is never invoked, so
        // the caller receives no result at all.
        runCatching {
            MAGESpatialPhotoResEngine.getInstance().querySpatialPhotoResVersion(application) { newVersionInfo ->
                LogUtil.info(TAG, "querySpatialPhotoResVersion callback: $newVersionInfo")
                callback.invoke(newVersionInfo)
            }
        }.onFailure {
            LogUtil.error(TAG, "querySpatialPhotoResVersion failed", it)
        }
    }

    /**
     * 请求安装 3D空间人像处理资源包
     */
    fun requestInstallSpatialPhotoRes(callback: (status: Int) -> Unit) {
        runCatching {
            MAGESpatialPhotoResEngine.getInstance().requestInstallSpatialPhotoRes { result ->
                val status = result?.status ?: -1
                LogUtil.info(TAG, "requestInstallSpatialPhotoRes status: $status")
                callback.invoke(status)
            }
        }.onFailure {
            LogUtil.error(TAG, "requestInstallSpatialPhotoRes failed", it)
        }
    }
}
