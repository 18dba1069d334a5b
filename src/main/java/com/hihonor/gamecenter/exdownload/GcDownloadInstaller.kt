/*
 * Gives callers a single IDownload entry point that forwards download, callback, usage-time and
 * service commands to an ExDownloadClient. The client is created lazily by a synchronized getter,
 * which also reinitializes it when its binder is dead, so most commands first make sure a live
 * connection exists. The companion keeps one process-wide instance set by init, and callers must
 * call init before get. The teardown commands, namely removing callbacks, unregistering all
 * callbacks and unbinding, read the backing field directly, so they never create or rebind a
 * client.
 */
package com.hihonor.gamecenter.exdownload

import android.content.Context
import com.hihonor.gamecenter.exdownload.listener.DownloadCallBack
import com.hihonor.gamecenter.exdownload.listener.IDownload
import com.hihonor.gamecenter.exdownload.utils.DownloadCommand
import com.hihonor.gamecenter.exdownload.utils.DownloadType
import com.hihonor.gamecenter.exdownload.utils.GCLog
import com.hihonor.gamecenter.externalservice.downloader.SimpleDownloadInfo
import unnamed.ContextHolder
import unnamed.ExDownloadClient

/**
 * 下载安装管家，核心功能相关控制
 *
 */
class GcDownloadInstaller(
    /**
     * 下载管家配制
     */
    val builder: Builder
) : IDownload {

    /**
     * Backing field; it stays null until first access through the getter, and becomes null again
     * after unbindService.
     */
    private var mExDownloadClient: ExDownloadClient? = null
    /**
     * Synchronized on this instance, the same lock unbindService holds, so creating, rebinding and
     * clearing the client cannot interleave.
     */
    @get:Synchronized
    private val exDownloadClient: ExDownloadClient?
        get() {
            if (mExDownloadClient == null) {
                mExDownloadClient = ExDownloadClient()
            }
            val exDownloadClient = mExDownloadClient
            if (exDownloadClient != null) {
                // A client whose binder is dead is reinitialized in place rather than replaced; a
                // live one is returned as is.
                if (exDownloadClient.isBinderDead) {
                    exDownloadClient.initClient()
                } else {
                    GCLog.d("client, init already")
                }
            }
            return mExDownloadClient
        }

    /**
     * 配制主管家
     *
     * @property _enableLog 是否输出日志
     * @property _autoUnbindServiceTime 自动解绑服务时间，默认1分钟
     * @property _externalJson 扩展参数
     */
    class Builder {
        /**
         * 是否输出日志
         */
        private var _enableLog = false

        /**
         * 自动解绑服务时间，默认1分钟
         */
        private var _autoUnbindServiceTime: Long = 60000

        /**
         * 扩展参数
         */
        private var _externalJson: String = ""
        /**
         * 判断是否开启日志收集
         */
        val isEnableLog: Boolean
            get() = _enableLog
        /**
         * 获取超时解绑时间
         */
        val autoUnbindServiceTime: Long
            get() = _autoUnbindServiceTime
        /**
         * 获取扩展参数
         */
        val externalJson: String
            get() = _externalJson

        /**
         * build实现方法
         */
        fun build(): GcDownloadInstaller {
            return GcDownloadInstaller(this)
        }

        /**
         * 是否开启日志收集
         */
        fun enableLog(enableLog: Boolean): Builder {
            _enableLog = enableLog
            // Returning the same builder lets setters chain, e.g.
            // Builder().enableLog(true).setAutoUnbindServiceTime(30000).build().
            return this
        }

        /**
         * 设置超时自动解绑时间
         */
        fun setAutoUnbindServiceTime(autoUnbindServiceTime: Long): Builder {
            _autoUnbindServiceTime = autoUnbindServiceTime
            return this
        }

        /**
         * 设置扩展参数
         */
        fun setExternalJson(externalJson: String): Builder {
            this._externalJson = externalJson
            return this
        }
    }

    /**
     * 添加下载任务回调
     */
    override fun addCallBack(pkgName: String, callback: DownloadCallBack) {
        // Goes through the getter, so a first call here can create and initialize the client.
        exDownloadClient?.addCallBack(pkgName, callback)
    }

    /**
     * 查询下载任务信息
     */
    override fun findDownloadInfo(pkgName: String): SimpleDownloadInfo? {
        return exDownloadClient?.findDownloadInfo(pkgName)
    }

    /**
     * 游戏的使用时长
     */
    override fun gameUsedTime(
        pkgName: String,
        startUseTime: Long,
        endUseTime: Long
    ): IDownload {
        exDownloadClient?.gameUsedTime(pkgName, startUseTime, endUseTime)
        return this
    }

    /**
     * 处理下载任务控制类
     */
    override fun handDownload(
        pkgName: String, command: DownloadCommand,
        trackingParameter: String, externalJson: String?,
        downloadType: DownloadType
    ): IDownload {
        exDownloadClient?.handDownload(
            pkgName, command,
            trackingParameter, externalJson, downloadType
        )
        // Returning this lets IDownload calls be chained, e.g. handDownload(...).pullActive(true).
        return this
    }

    override fun pullActive(isDownload: Boolean): IDownload {
        exDownloadClient?.pullActive(isDownload)
        return this
    }

    /**
     * 注册所有的回调
     */
    override fun registerAllCallBack(callback: DownloadCallBack) {
        exDownloadClient?.registerAllCallBack(callback)
    }

    /**
     * 移除回调
     */
    override fun removeCallBack(pkgName: String) {
        // With no client yet, this does nothing instead of creating one just to remove a callback.
        mExDownloadClient?.removeCallBack(pkgName)
    }

    /**
     * 设置回调
     */
    override fun setCallBack(callback: DownloadCallBack) {
        exDownloadClient?.setCallBack(callback)
    }

    /**
     * 终结ams 服务
     */
    override fun stopAMSService(stopServiceType: Int): IDownload {
        exDownloadClient?.stopAMSService(stopServiceType)
        return this
    }

    /**
     * 断开ams服务连接， 资源回收
     */
    @Synchronized
    override fun unbindService() {
        mExDownloadClient?.unbindService()
        // Clearing the field makes the next getter-based call build a fresh client.
        mExDownloadClient = null
    }

    /**
     * 注销所有的回调
     */
    override fun unregisterAllCallback() {
        mExDownloadClient?.unregisterAllCallback()
    }

    companion object {
        /**
         * 单例
         */
        @Volatile
        private var singleton: GcDownloadInstaller? = null

        /**
         * 获取 GcDownloadInstaller 的实例
         */
        @Synchronized
        fun get(): GcDownloadInstaller {
            // Checked under the same class lock that init takes, so get sees any instance stored
            // by a finished init.
            if (singleton == null) throw IllegalStateException("IllegalStateException: GcDownloadInstaller is null ,Please initialize first!")
            return singleton!!
        }

        /**
         * init 初始化
         */
        @Synchronized
        fun init(exDownload: GcDownloadInstaller, context: Context) {
            // Only the first instance passed in is kept; later calls do not replace it, but they
            // still update the stored context.
            if (singleton == null) singleton = exDownload
            ContextHolder.setContext(context)
        }
    }
}
