/*
 * Collects search-result counts for each resource type and sends one search analytics event per
 * type. resetAll must run first: it reads the synthesis tab list, builds the position maps and a
 * fresh ReportBean for each type, and marks the clicked type. Callers then use update(resType) to
 * get a Builder over that type's bean, set counts, hasMore, totals and category reports, and call
 * report(), which sends through doReport once the conditions are met. flushAll sends whatever is
 * still pending. Beans are shared across threads: the map is concurrent, and count accumulation
 * and sending lock on the bean itself.
 */
package com.hihonor.android.thememanager.analytics.helper

import android.text.TextUtils
import android.util.Log
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean
import com.hihonor.android.thememanager.utils.GsonUtils
import java.util.concurrent.ConcurrentHashMap
import unnamed.AdReportInfo
import unnamed.CloneUtils

/**
 * 搜索结果上报
 */
object SearchResultReporter {

    private const val TAG = "SearchResultReporter"

    /**
     * 数量超过20
     */
    private const val SEARCH_RESULT_MAX = ">20"

    /**
     * Keyed by resType and replaced as a whole by resetAll. A Builder made before a reset keeps
     * writing to the old bean. A type that is not in the map gives a null bean.
     */
    private var reportMap = ConcurrentHashMap<Int, ReportBean>()

    private var resTypeToPosition = mapOf<Int, Int>()

    /**
     * Maps an index in the filtered synthesis tab list to its menuId; getResType reads it.
     */
    private var positionToResType = mapOf<Int, Int>()

    /**
     * count -1 means no count has arrived yet, and total -1 means unset, which is sent as "0".
     * reported blocks repeat sends, and clicked starts true only for the type passed to resetAll.
     */
    data class ReportBean(
        var count: Int = -1,
        var hasMore: Boolean = true,
        var reported: Boolean = false,
        var total: Int = -1,
        var clicked: Boolean = false,
        var categoryReports: List<SynthesisCategoryHelper.CategoryReport> = emptyList(),
    )

    /**
     * Every setter accepts a null bean, does nothing to it, and returns this so calls can still be
     * chained.
     */
    class Builder(
        private val resType: Int,
        private val bean: ReportBean?,
    ) {
        // Unlike the other setters, a null bean is skipped here without a log line.
        fun setSynTotal(total: Int): Builder {
            bean?.total = total
            return this
        }

        fun setSynTotal(): Builder {
            if (bean == null) {
                Log.e(TAG, "setSynTotal: bean is null, resType=$resType")
                return this
            }
            // Example: category totals 3, 5 and 0 give a total of 8. An empty list gives 0.
            val total = bean.categoryReports.sumOf { it.total }
            bean.total = total
            Log.d(TAG, "setSynTotal from categoryReports: resType=$resType, total=$total")
            return this
        }

        fun accumulateCount(count: Int): Builder {
            if (bean == null) {
                Log.e(TAG, "accumulateCount: bean is null, resType=$resType")
                return this
            }
            // Takes the same lock as report, so parallel page loads for one type cannot lose an
            // addition or race a send.
            synchronized(bean) {
                val prev = bean.count
                // The -1 sentinel is replaced rather than added to. Adding 7 to a fresh bean gives
                // 7, not 6.
                if (bean.count == -1) {
                    bean.count = count
                } else {
                    bean.count += count
                }
                Log.d(TAG, "accumulateCount: resType=$resType, prev=$prev, add=$count, now=${bean.count}")
            }
            return this
        }

        fun setCount(count: Int): Builder {
            if (bean == null) {
                Log.e(TAG, "setCount: bean is null, resType=$resType")
                return this
            }
            // Overwrites the count without taking the bean lock, unlike accumulateCount.
            bean.count = count
            Log.d(TAG, "setCount: resType=$resType, add=$count, now=${bean.count}")
            return this
        }

        fun setHasMore(hasMore: Boolean): Builder {
            bean?.hasMore = hasMore
            Log.d(TAG, "setHasMore: resType=$resType, hasMore=$hasMore")
            return this
        }

        fun report(): Builder {
            if (bean == null) {
                Log.e(TAG, "report skip: bean is null, resType=$resType")
                return this
            }
            // The checks and the send share one lock, so two threads cannot both pass the reported
            // check and send twice.
            synchronized(bean) {
                if (bean.reported) {
                    Log.d(TAG, "report skip: already reported, resType=$resType")
                    return this
                }
                if (!bean.clicked) {
                    Log.d(TAG, "report skip: not clicked, resType=$resType")
                    return this
                }
                if (bean.count < 0) {
                    Log.d(TAG, "report skip: count < 0, resType=$resType")
                    return this
                }
                // Example: hasMore true with 12 results waits for more pages. hasMore false with
                // 12 results, or any count of 20 or more, sends now.
                if (bean.hasMore && bean.count < 20) {
                    Log.d(TAG, "report skip: hasMore=true and count=${bean.count} < 20, resType=$resType")
                    return this
                }
                val success = doReport(resType, bean)
                if (success) {
                    // reported stays true until the next resetAll, so later updates never send
                    // again for this type.
                    bean.reported = true
                    bean.count = -1
                }
            }
            return this
        }

        fun setCategoryReports(reports: List<SynthesisCategoryHelper.CategoryReport>?): Builder {
            if (bean == null) {
                Log.e(TAG, "setCategoryReports: bean is null, resType=$resType")
                return this
            }
            bean.categoryReports = reports?.toList() ?: emptyList()
            Log.d(TAG, "setCategoryReports: resType=$resType, size=${bean.categoryReports.size}")
            return this
        }

        fun setClicked(clicked: Boolean): Builder {
            bean?.clicked = clicked
            Log.d(TAG, "setClicked: resType=$resType, clicked=$clicked")
            return this
        }
    }

    /**
     * The map is looked up on every call, so the Builder always sees the map from the latest
     * resetAll.
     */
    fun update(resType: Int): Builder {
        return Builder(resType, reportMap[resType])
    }

    private fun doReport(resType: Int, bean: ReportBean): Boolean {
        // Fields are set on the deepClone result, not on the object from getClickData. A null
        // clone or an empty search content returns false, which leaves reported unset so the send
        // can be retried.
        val searchData = CloneUtils.deepClone(
            ClickReportHelper.getInstance().getClickData("search_click"),
            AdReportInfo::class.java,
        ) ?: run {
            Log.e(TAG, "doReport skip: deepClone returned null, resType=$resType")
            return false
        }
        if (TextUtils.isEmpty(searchData.getSearchContent())) {
            Log.e(TAG, "doReport skip: searchContent is empty, resType=$resType")
            return false
        }
        val resultCount = formatCount(bean.count)
        Log.d(TAG, "doReport: resType=$resType, count=${bean.count}, resultCount=$resultCount, hasMore=${bean.hasMore}, searchId=${searchData.getSearchID()}")
        searchData.apply {
            setResType(resType.toString())
            setSearchResultCount(resultCount)
            setHasMore(if (bean.hasMore) "1" else "0")
            if (bean.total >= 0) {
                setTotalCount(bean.total.toString())
            } else {
                setTotalCount("0")
            }
            if (bean.categoryReports.isNotEmpty()) {
                setCategoryReports(GsonUtils.toJson(bean.categoryReports))
            } else {
                setCategoryReports(null)
            }
            setAction("THEME_PC_105")
            ClickReportHelper.getInstance().reportData("search_click", searchData, false, false)
            // The result fields are set back to null once reportData has been called.
            setSearchResultCount(null)
            setHasMore(null)
            setTotalCount(null)
            setCategoryReports(null)
        }
        return true
    }

    /**
     * Example: 0 gives "0", 15 gives "15", 20 gives "20" and 21 gives ">20". Both callers pass
     * only counts of 0 or more.
     */
    private fun formatCount(count: Int): String {
        return when {
            count == 0 -> "0"
            count <= 20 -> count.toString()
            else -> SEARCH_RESULT_MAX
        }
    }

    fun clear() {
        Log.d(TAG, "clear")
        // After a clear, update returns null-bean Builders until resetAll runs again.
        reportMap.clear()
        resTypeToPosition = emptyMap()
        positionToResType = emptyMap()
    }

    /**
     * Skips the hasMore and 20-result threshold that report applies. Unlike report, it leaves
     * count unchanged after a successful send.
     */
    fun flushAll() {
        Log.d(TAG, "flushAll: mapSize=${reportMap.size}")
        reportMap.forEach { (resType, bean) ->
            synchronized(bean) {
                if (!bean.reported && bean.clicked && bean.count >= 0) {
                    Log.d(TAG, "flushAll report: resType=$resType, count=${bean.count}")
                    if (doReport(resType, bean)) {
                        bean.reported = true
                    }
                } else {
                    Log.d(TAG, "flushAll skip: resType=$resType, reported=${bean.reported}, clicked=${bean.clicked}, count=${bean.count}")
                }
            }
        }
    }

    fun getResType(position: Int): Int? {
        return positionToResType[position]
    }

    fun resetAll(clickedResType: Int) {
        // Holds each synthesis tab's menuId in order, with nulls dropped, so positions index the
        // filtered list.
        val resTypeList = SecondTabBean.synthesisTab(ThemeManagerApp.app).mapNotNull { it?.menuId }
        Log.d(TAG, "resetAll: clickedResType=$clickedResType, resTypeList=$resTypeList")
        resTypeToPosition = resTypeList.mapIndexed { position, type -> type to position }.toMap()
        positionToResType = resTypeList.mapIndexed { position, type -> position to type }.toMap()
        // Only the bean matching clickedResType starts clicked. Other types stay silent unless
        // setClicked(true) is called on them.
        reportMap = ConcurrentHashMap(resTypeList.associateWith { ReportBean(clicked = (it == clickedResType)) })
    }
}
