package com.hihonor.android.arch.room.mate

import androidx.room.Entity

//资源下载事件埋点参数
@Entity(primaryKeys = ["resourceServiceId"])
data class ResDownloadEventParams(
    var startDownSource: String? = null,// 开始下载来源
    var resourceServiceId: String, //资源 ID
    var resourceType: String? = null, // 资源类型
    var resourceVersion: String? = null,// 资源版本
    var dlTotalSize: Long, // 资源大小
    var networkType: String? = null, // 下载时的网络类型
    var dlUrl: String? = null,// 下载 URL
    var dlId: String? = null,// 下载 ID
    var dlPauseOrResume: String? = null,// 下载暂停或重试
    var reason: String? = null,// 下载失败原因
    var dlDownloadSpeed: Double, //下载速度
    var dlTotalTime: Long, //总用时
    var dlPauseForWaitingTime: Long, //下载暂停等待总时间
    var dlProgress: Int, //下载进度
    var startDownTime: Long,//开始下载时间戳
    var lastPauseTime: Long, //最近一次下载任务暂停时间戳
    var lastResumeTime: Long //最近一次下载任务恢复时间戳
)
