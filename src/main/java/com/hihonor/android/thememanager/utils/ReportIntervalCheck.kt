/*
 * Keeps the last report's id, type and time in file-level state, and lets a report through when
 * five minutes have passed or when the id or type differs. checkReportInterval only reads that
 * state; the setters must be called to record a report.
 */
package com.hihonor.android.thememanager.utils

/**
 * 5分钟，打点时间
 */
const val REPORT_INTERVAL = 1000 * 60 * 5L

private var lastReportType: String? = null
private var lastReportHitopId: String? = null
/**
 * Null until set and read as 0, so the first check always passes on elapsed time.
 */
private var lastReportTime: Long? = null

/**
 * 在REPORT_INTERVAL时间内，重复上报只保留首次，不上报重复数据
 */
fun checkReportInterval(hitopId: String, reportType: String): Boolean {
    //开始加载的上报数据，不依赖于时间间隔，时间间隔内的合法上传，只允许有一条(时间间隔内如果有不同的数据就放行)
    if (System.currentTimeMillis() - getLastReportTime() >= REPORT_INTERVAL ||
        //此时当前资源和上一次资源不同
        getLastReportHitopId() != hitopId ||
        //此时当前上报类型和上次不同，放行
        reportType != getLastReportType()
    ) {
        return true
    }
    return false
}

fun getLastReportHitopId(): String?{
    return lastReportHitopId
}

fun setLastReportHitopId(hitopId: String){
    lastReportHitopId = hitopId
}

fun getLastReportTime(): Long {
    return lastReportTime ?: 0L
}

fun setLastReportTime(time: Long) {
    lastReportTime = time
}

fun getLastReportType(): String? {
    return lastReportType
}

fun setLastReportType(reportType: String) {
    lastReportType = reportType
}
