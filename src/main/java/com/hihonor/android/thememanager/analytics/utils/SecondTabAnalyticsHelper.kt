/*
 * Keeps the last two top-level tab slot numbers so analytics can report which tab a second-level
 * tab was reached from. record must be called on each top-level tab change, because getSpPage
 * looks only one step back.
 */
package com.hihonor.android.thememanager.analytics.utils

import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import unnamed.MiscHelper

/**
 * 记录二级tab页所属的一级tab页，埋点会使用
 */
object SecondTabAnalyticsHelper {
    /**
     * Used only as the log tag in record.
     */
    private const val TAG = "SecondTabAnalyticsHelper"
    // 当前一级页，slot
    private var currentPage=0

    // 上一个一级页，slot
    private var spPage=0

    // 默认值
    private val defalutPage="00"

    /**
     * 获取应转换的所属 上一个Id
     */
    fun getSpPage():String{
        // 1. 没有数据的，返回默认值
        if (spPage==0) return defalutPage
        // 2. 有数据
        val page= ExposureReporter.SLOTTYPE_TO_PAGE[spPage]
        // If the exposure data or its targetId is null, the elvis below returns "00".
        val data=ExposureReporter.getInstance().getExposureData(page)
        return  data?.targetId?:defalutPage
    }

    /**
     * Example: record(2) then record(5) leaves spPage=2 and currentPage=5, so getSpPage then looks
     * up slot 2.
     */
    fun record(curPage:Int){
        // 记录上一个
        spPage=currentPage
        MiscHelper.logInts("record: ", spPage, " -> ", curPage, TAG)
        currentPage=curPage
    }

}
