/*
 * Keeps per-id badge counts in an MMKV store, shows or refreshes the badge on a bound view, and
 * reports clicks and exposures. Count changes flow from setCount or setPeriodConfig into save,
 * which clamps the stored count, calls the listeners, then refreshes the view on the main thread.
 * Most storage and reporting goes through bgRun, so in the main process it completes after the
 * caller returns. Instances with the same id share stored state, since every key derives only from
 * id.
 */
package com.hihonor.android.thememanager.common.redPoint

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.hihonor.android.library.mmkv.MMKVManager
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.app.runOnMainThread
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.AIMagicClickInfo
import unnamed.LogUtil2
import unnamed.MobileInfo
import unnamed.PageTracker
import unnamed.AdReportInfo
import unnamed.TrackUtils

open class RedPoint(override val id: String, override var addMask: Boolean = true) : RedPointInterface,
    RedPointView {
    companion object {
        /**
         * Shared by all instances; when it is null, getters return their defaults and writes are
         * dropped.
         */
        private val mmkv: MMKVManager.MMKVProxy? by lazy {
            MMKVManager.getInstance().widthId("redPoint")
        }
        /**
         * Points waiting for a batched exposure report, added at most once each.
         */
        private val eQueue = CopyOnWriteArrayList<RedPoint>()
        @JvmStatic
        fun refreshRedPointView(point: RedPoint) {
            if (point.isShow && point._itemView == null && point.bindView != null) {
                val bindView = point.bindView!!
                point.addRedPointView(bindView)
            }
            point.onRedPointChange()
        }

        /**
         * Passes the difference to save so the count ends at i, for example mCount 3 and i 5 gives
         * save(2). A passed listener replaces the current one first, so it receives this delta;
         * intime changes only when the value does.
         */
        private fun applyCount(point: RedPoint,i: Int, function: ((Int) -> Unit)?) {
            val mCount = point.mCount
            LogUtil2.info(TAG, "setCount ${point.id} $i")
            function?.let { point._onChange = it }
            if (i != mCount) {
                point.save(i - mCount)
                point.intime = System.currentTimeMillis()
            }
        }
        /**
         * Each side uses its own override when given, else the uniform padding; the cast throws
         * ClassCastException unless the text view sits in a FrameLayout.
         */
        private fun applyPadding(
            rightPadding: Int?,
            padding: Int,
            topPadding: Int?,
            textView: TextView
        ) {
            (textView.layoutParams as FrameLayout.LayoutParams).apply {
                rightMargin = if (rightPadding != null) rightPadding else padding
                topMargin = if (topPadding != null) topPadding else padding
            }
        }

        /**
         * Only the leading digits of each part count, and missing or non-numeric parts read as 0:
         * "1.10" against "1.9" compares 10 with 9 and returns positive, and "2.0" equals "2".
         */
        private fun compareVersion(a: String, b: String): Int {
            val pa = a.split(".")
            val pb = b.split(".")
            for (i in 0 until maxOf(pa.size, pb.size)) {
                val x = pa.getOrNull(i)?.takeWhile { it.isDigit() }?.toIntOrNull() ?: 0
                val y = pb.getOrNull(i)?.takeWhile { it.isDigit() }?.toIntOrNull() ?: 0
                if (x != y) return x.compareTo(y)
            }
            return 0
        }

        /**
         * 上报红点点击
         */
        private fun reportPointClick(point: RedPoint) {
            val bu = point.pageInfo
            ClickReportHelper.getInstance().pointClick(
                "884000002001",
                "point_name",point.id,
                "count",point.mCount,
                "tab_id",bu.tabId,
                "sp_id",bu.sourceId,
                "tp_id",bu.targetId,
                "module_id",point.type.id.toString())
        }

        private fun clearExpiredPeriod(point: RedPoint, period: String?) {
            val rp2 = RedPointPeriodConfig("${point.id}_nextShowTime", period)
            val rp21 = RedPointPeriodConfig()
            // Resets a single-count badge to 0 and saves this config only when loadLast finds a
            // previous config with a different period.
            if (rp2.loadLast(rp21) && rp21.period != rp2.period && point.mCount == 1) {
                point.setCount(0)
                rp2.saveSelf()
            }
        }
        private fun reportExposure(yl: AIMagicClickInfo?, point: RedPoint) {
            // With a bean the report needs a non-empty current page and carries the count in
            // redCount; without one, a zero count is not reported.
            if (yl != null) {
                val page = PageTracker.getInstance()?.page ?: ""
                if (page.isNotEmpty()) {
                    yl.redCount = point.mCount
                    ExposureReporter.getInstance().normalResExposure(yl, page)
                }
            } else {
                if (point.mCount == 0) {
                    return
                }
                val pageInfo = point.pageInfo
                ExposureReporter.getInstance()?.pointExposure("884000002002",
                    "point_name",point.id,
                    "count",point.mCount,
                    "tab_id",pageInfo.tabId,
                    "sp_id",pageInfo.sourceId,
                    "tp_id",pageInfo.targetId,
                    "module_id",point.type.id.toString())
            }
        }
        fun doExposureQueue() {
            // Snapshots and clears the queue before reporting; each point has its own try block,
            // so one failure is logged and the rest still run.
            val points = eQueue.toTypedArray()
            eQueue.clear()
            points.forEach {
                try {
                    it.doExposure(it.reportBean)
                } catch (e: Exception) {
                    LogUtil2.error(TAG, "doExposureQueue error: ${it.id}", e)
                }
            }
        }
    }

    private var _bindView: WeakReference<View>? = null
    override var _onRedPointAdd: TextView.() -> Unit = {}
    private var _onChange: (Int) -> Unit = {}
    private var _onClick: () -> Unit = {}
    private var _onUpdate: ((RedPoint) -> Unit)? = null
    private var _showType = 0 // 1:显示 2:不显示
    private var reportBean: AIMagicClickInfo?=null
    var toParent:Boolean=false

    /**
     * When false, isShow is false, setCount rejects positive values and setPeriodConfig resets the
     * count.
     */
    private val _enable = AtomicBoolean(true)

    private fun doPointReport() {
        // Clicks on the point with id "APP" are not reported.
        if(id != "APP") {
            bgRun {
                reportPointClick(this)
            }
        }
    }

    fun doExposure(
        reportBean: AIMagicClickInfo? = null,
        isAddQueue: Boolean = false
    ) {
        // Queued mode only stores the bean for doExposureQueue; a later queued call overwrites it.
        if(isAddQueue) {
            this.reportBean = reportBean
            if (!eQueue.contains(this)) {
                eQueue.add(this)
            }
            return
        }
        bgRun {
            reportExposure(reportBean, this)
        }
    }

    var bindView: View?
        get() {
            return _bindView?.get()
        }
        set(view) {
            // Holds the view weakly; if its parent already has a view with rId, that parent
            // becomes _itemView and the existing view is hidden.
            _bindView = view?.let { WeakReference(it) }
            (view?.parent as ViewGroup?)?.let {
                it.findViewById<View>(rId)?. let {exist ->
                    _itemView = it
                    exist.visibility= View.GONE
                }
            }
        }
    override val count: Int
        get() = mCount

    var data: String
        get() {
            val mmkv = mmkv ?: return ""
            return mmkv.decode("${id}_data", "") ?: ""
        }
        set(v) {
            mmkv?.encode("${id}_data", v)
        }
    var enable: Boolean
        get() = _enable.get()
        set(value) {
            _enable.set(value)
        }
    var intime: Long
        get() {
            val mmkv = mmkv ?: return 0L
            return mmkv.decode("${id}_intime", 0L) as Long
        }
        set(value) {
            mmkv?.encode("${id}_intime", value)
        }

    override var _itemView: ViewGroup?= null
    var mCount: Int
        get() {
            val mmkv = mmkv ?: return 0
            // The count sits under the bare id, while the other fields use suffixed keys.
            return mmkv.decode(id, 0) as Int
        }
        set(value) {
            mmkv?.encode(id, value)
        }
    override var _count: Int = -1
    val pageInfo: AdReportInfo
        get() {
            val page = PageTracker.getInstance()?.page ?: ""
            val source = AdReportInfo()
            // Built fresh on each access; without a current page it stays empty.
            if (page.isNotEmpty()) {
                TrackUtils.buildFromPageToClickOrExposure(
                    ExposureReporter.getInstance().getExposureData(page),
                    source,
                    true
                )
                AnalyticsEventReporter.addOpenFromToStat(source)
            }
            return source
        }
    override var showCount: Boolean
        get() {
            val mmkv = mmkv
            // An unset value reads as 0 and shows the number; only a stored 2 hides it. The read
            // also refreshes _showType.
            val i = mmkv?.decode("${id}_showtype", 0) ?: 0
            _showType = i
            return i != 2
        }
        set(value) {
            _showType = if(value) 1 else 2
            mmkv?.encode("${id}_showtype", _showType)
        }
    override val type: RedPointType
        get() {
            // The type name is the part of id before the first colon, so "A:b" looks up "A";
            // unknown names fall back to UNDEFAULT.
            return RedPointType.getByName(id.split(":")[0])
                ?: RedPointType.UNDEFAULT
        }
    val isInited: Boolean
        get() = _itemView != null || _onUpdate != null
    override val isShow: Boolean
        get() = enable && mCount > 0

    override fun onChange(run: (Int) -> Unit) {
        _onChange = run
    }

    override fun onClick(run: (() -> Unit)?) {
        // A non-null argument only registers the handler; null performs the click.
        run?.let {
            _onClick = it
            return
        }
        if (mCount == 0) {
            _onClick.invoke()
            return
        }
        // 非显示数字模式下数量为1时减一
        if (!showCount && mCount == 1) {
            save(-1, toParent)
        }
        doPointReport()
        _onClick.invoke()
    }

    fun onUpdate(run: (RedPoint) -> Unit) {
        _onUpdate = run
        // Runs at once when the badge is already showing, so a late registration still sees the
        // current state.
        if (isShow) _onUpdate?.let { it(this) }
    }

    fun save(add: Int, toParent: Boolean = true) {
        LogUtil2.info(TAG, "save $id old:$mCount add:$add toParent:$toParent")
        // The count is clamped at 0, but the listener gets add as passed: count 1 with add -3
        // stores 0 and reports -3.
        mCount += add
        if (mCount < 0) mCount = 0
        _onUpdate?.invoke(this)
        if (toParent) {
            _onChange.invoke(add)
        }
        // Posted to the main thread because save also runs inside bgRun from setCount and
        // setPeriodConfig.
        runOnMainThread { refreshRedPointView(this) }
    }

    fun setCount(value: Int, onChange: ((Int) -> Unit)? = null) {
        // A disabled point can still be cleared to 0 but not raised.
        if (!enable && value > 0) {
            return
        }
        bgRun { applyCount(this, value, onChange) }
    }

    fun setPadding(padding: Int = 0, topPadding: Int? = null, rightPadding: Int? = null): RedPoint {
        onRedPointAdd { applyPadding(rightPadding, padding, topPadding, it) }
        return this
    }

    fun setPeriodConfig(
        period: String?,
        toTop: Int = 0,
        minApkVersion: String? = null,
        maxApkVersion: String? = null
    ): RedPoint {
        // toParent also decides whether onClick's decrement reaches the change listener.
        toParent = toTop == 1
        if (!enable) {
            if (mCount > 0) {
                mCount = 0
                RedPointPeriodConfig("${id}_nextShowTime", period).clearSelf()
            }
            return this
        }
        // Counts above 1 are never changed by the period logic.
        if (mCount > 1) return this
        // Without a period, an existing single badge is checked against the stored period and may
        // be cleared.
        if (period == null || period == "N") {
            if (mCount == 0) return this
            bgRun { clearExpiredPeriod(this, period) }
            return this
        }
        // 不在版本范围内的红点直接跳过
        val apkVersion = MobileInfo.getVersionName()
        // Versions are compared part by part as numbers.
        if (minApkVersion != null && compareVersion(apkVersion, minApkVersion) < 0) return this
        if (maxApkVersion != null && compareVersion(apkVersion, maxApkVersion) > 0) return this
        if (isShow) return this
        bgRun {
            // Only when periodSet returns true and the count is still 0 does a one-count badge
            // without a number appear.
            if (RedPointPeriodConfig("${id}_nextShowTime", period).periodSet()
                && mCount == 0
            ) {
                showCount = false
                save(1, toTop == 1)
            }
        }
        return this
    }

    fun tryChangeCountAndReport() {
        // Calls onClick with no handler, so it clears a single numberless badge, reports and runs
        // the stored handler.
        this.onClick()
    }
}
