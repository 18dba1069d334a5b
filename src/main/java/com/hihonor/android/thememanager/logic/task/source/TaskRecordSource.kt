package com.hihonor.android.thememanager.logic.task.source

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TaskRecordSource {
    /**
     * 刷新并核查内容推送的记录
     * @param id 账号id
     * @param isRefreshNow 是否立即刷新数据以提供给请求接口使用
     */
    private suspend fun refreshContentRecord(id: String, isRefreshNow: Boolean): Unit = withContext(Dispatchers.IO) {
        if (markList[id] == null) {
            markList[id] = arrayOf(false, false, false, false, false)
        }
        val mark = markList[id] ?: return@withContext //空值不会出现，这是为了编译器编译方便
        if (mark[0]) {
            return@withContext
        }
        val dao = getDao()
        //只查询内容推送的记录
        val record = dao.findByIdAndType(id, 0)
        if (record == null) {
            val force = isNeedForce(id, true)
            val currentTime = System.currentTimeMillis()
            saveContentRecord(id, force, 0, "", 0, 0L, currentTime)
        }
        if (isRefreshNow) {
            refreshContentRecordRule(mark, id)
        } else {
            // Launched outside the caller's scope, so the rule refresh may still be running after
            // this function returns.
            GlobalScope.launch {
                refreshContentRecordRule(mark, id)
            }
        }
    }

    /**
     * 刷新并核查广告的记录
     * @param id 账号id
     */
    private suspend fun refreshAdRecord(id: String): Unit = withContext(Dispatchers.IO) {
        if (markList[id] == null) {
            markList[id] = arrayOf(false, false, false, false, false)
        }
        val mark = markList[id] ?: return@withContext //空值不会出现，这是为了编译器编译方便
        if (mark[1]) {
            return@withContext
        }
        val dao = getDao()
        //只查询广告的记录
        val record = dao.findByIdAndType(id, 1)
        val currentTime = System.currentTimeMillis()
        //已有记录时沿用其开关状态，否则重新判断
        val enable = if (record != null) record.enable else isNeedForce(id, true)
        saveAdRecord(id, enable, currentTime, record)
        // Visitor accounts skip the count limit check.
        if (id != "VISITOR") {
            // This is a child of the withContext scope, so the function waits for it before
            // returning.
            launch {
                checkNumLimit(1)
            }
        }
        // Later calls for this id skip the advert refresh.
        mark[1] = true
    }

}
