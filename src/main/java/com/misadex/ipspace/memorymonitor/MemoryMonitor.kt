/*
 * Runs a background HandlerThread that checks this process's memory at intervals and tells a
 * listener on the main thread when Java heap use passes a share of the large memory class. Once
 * the looper is ready, onLooperPrepared creates the handler and then calls init. After 3 s on an
 * IO coroutine, init creates an hprof folder and sends the first message. Each message runs one
 * check and schedules the next, so the loop lasts as long as the thread. lastPss and memOffset
 * carry state between checks to estimate PSS from RSS.
 */
package com.misadex.ipspace.memorymonitor

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process
import com.misadex.modulecomponent.ModuleSharedComponents.logger
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.DeviceInfoUtil
import unnamed.FileUtils6

class MemoryMonitor : HandlerThread("MemoryMonitor", Process.THREAD_PRIORITY_BACKGROUND) {
    private lateinit var handler: Handler

    // 当前统计的内存次数
    private var monitorNum: Int = 0

    /**
     * Receives the heap usage in MB and runs on the main thread; System.gc() is called right after
     * it returns.
     */
    var onProcessMemoryLow: ((Long) -> Unit)? = null

    private var monitorValue = 100

    //app预期所有阶段的内存占总内存的比例
    private var monitorPercent = 0.8f
    private var monitorPercentAdd = 0.2f  //内存点比上一次上涨的比例

    /**
     * Last PSS value actually reported by ActivityManager, used to detect when the system
     * refreshes it.
     */
    private var lastPss: Int = 0
    /**
     * RSS minus PSS, taken at the moment PSS last changed.
     */
    private var memOffset: Int = 0

    /**
     * 计算当前APP进程的堆内存大小，如果堆内存大小 超过 APP预期的总的堆内存的比例时，在主线程回调 onProcessMemoryLow
     */
    private fun checkMemoryRatio() {
        val rss = getMyProcessMemoryRss()
        val pss = getRealTimeMemoryPss(rss)

        try {
            val currentHeapUsage: Long = currentHeapUsage
            val totalHeapMemory: Int = processTotalHeapMemory

            val processName = "$processName"
            val prefix = "${processName}内存信息："
            val memInfo =
                "${prefix}pss:$pss,rss=$rss,totalHeap=${totalHeapMemory},curHeap=$currentHeapUsage,totalMem:${Runtime.getRuntime().totalMemory() / 1024 / 1024}";
            //记录内存
            logger.d(TAG, memInfo);
            // Both sides are in MB. With largeMemoryClass 512 the threshold is 409.6, so a heap of
            // 420 triggers the callback.
            if ((currentHeapUsage > totalHeapMemory * monitorPercent)) {
                val content = "内存用量异常 accountID:${ISupportProvider.get().getAccountIdOrNull()}, memInfo=${memInfo}"
                logger.w(TAG, "checkMemoryRatio: $content")
                onProcessMemoryLow?.let {
                    // Posting to the main looper moves the callback off this monitor thread.
                    Handler(Looper.getMainLooper()).post {
                        it(currentHeapUsage)
                        System.gc()
                    }
                }
            }
        } catch (ex: Throwable) {
            logger.e(TAG, "dump hprof fail:", ex)
        }
    }

    /**
     * 由于 Pss 更新时延的问题，这里在 Rss 更新时，获取同期最新的 Pss 来表示更新周期: Rss - memOffset = Pss
     * 为了确保获取的信息类似，Rss 应尽可能和 Pss 同步获取
     */
    private fun getRealTimeMemoryPss(rss: Int): Int {
        var pss = getProcessMemoryPss();
        // Example: rss 300 and a new pss 250 give an offset of 50; if a later check sees pss still
        // 250 and rss 320, it returns 270.
        if (pss != lastPss) {
            logger.d(TAG, "$processName 当前内存pss刷新: $pss, lastPss=$lastPss");
            memOffset = rss.minus(pss)
            lastPss = pss;
        } else {
            pss = rss - memOffset
        }
        return pss;
    }


    private fun init() {
        ContextUtil.getApp().ioScope.launch {
            delay(3000)
            try {
                // If external storage is unavailable, no message is sent and monitoring never
                // starts.
                context.getExternalFilesDir(null)?.let {
                    val path = it.absolutePath + "/hprof"
                    FileUtils6.createDir(path)
                    handler.sendEmptyMessage(0)

                }
            } catch (e: Throwable) {
                logger.e(TAG, "init: ", e);
            }

        }

    }

    /**
     * 持续检测内存，亮屏且未锁屏时周期为3min，否则为15min
     */
    private fun monitorMemoryContinuously() {
        checkMemoryRatio()

        //根据屏幕状态决定下次检测的间隔
        if (!DeviceInfoUtil.isScreenOn(context) || DeviceInfoUtil.isKeyguardLocked(context)) {
            handler.sendEmptyMessageDelayed(0, 15 * 60 * 1000)
        } else {
            handler.sendEmptyMessageDelayed(0, 3 * 60 * 1000)
        }
    }

    override fun onLooperPrepared() {
        super.onLooperPrepared()
        // Bound to this thread's looper so checks run off the main thread; any message, whatever
        // its what, triggers a check.
        handler = object : Handler(looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                monitorMemoryContinuously();
            }
        }
        // Must follow the handler assignment, since init sends to the lateinit handler.
        init()
    }
}
