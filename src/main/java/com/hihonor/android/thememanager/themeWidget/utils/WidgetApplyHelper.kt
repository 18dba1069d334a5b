/*
 * Records desktop widget apply and end events in a Room table and can report each event to a
 * server. When a widget ends, it also deletes that widget's resource files, but only if no other
 * stored record still uses them. The apply and end handlers each launch an IO coroutine, convert
 * the DeskWidgetInfo to an ApplyWidgetInfoEntity and update the DAO. They then optionally call
 * reportStateBack2Server, with operation 1 from the apply path and 2 from the end path.
 * Separately, lastApplyWidgetId keeps an in-memory widget id that callers compare and update
 * through the two JvmStatic methods.
 */
package com.hihonor.android.thememanager.themeWidget.utils

import com.hihonor.android.arch.room.dao.AppliedWidgetInfoDao
import com.hihonor.android.arch.room.mate.ApplyWidgetInfoEntity
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.hitop.NetHelper
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.theme.apply.BaseManager
import com.hihonor.android.thememanager.theme.apply.ThemeResManager
import com.hihonor.android.thememanager.themeWidget.entity.DeskWidgetInfo
import com.hihonor.android.thememanager.themeWidget.network.request.WidgetUseReportRequest
import com.hihonor.android.thememanager.vip.api.VipApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.LogUtil
import unnamed.MainThreadPoster
import unnamed.ShellUtils

/**
 * widget 应用相关的信息处理
 */
object WidgetApplyHelper {
    private const val TAG = "WidgetApplyHelper"
    /**
     * Fetched from the app's Room database on first use, so nothing is opened until a method
     * touches the DAO.
     */
    private val mAppliedWidgetInfoDao: AppliedWidgetInfoDao by lazy {
        ThemeManagerApp.app.room.onAppliedWidgetInfoDao()
    }

    // 记录上一次的widgetId
    private var lastApplyWidgetId:Int=0

    /**
     * Custom getter, so RetrofitClient.create is called on every access instead of once.
     */
    private val netApi: VipApi
        get() = RetrofitClient.create(VipApi::class.java)

    /**
     * Runs the query on the caller's thread and returns the DAO result unchanged.
     */
    fun getAllApplyWidgetInfo(): List<ApplyWidgetInfoEntity>? {
        return mAppliedWidgetInfoDao.getAllInfo()
    }

    suspend fun clearAllWidgetInfo(){
        LogUtil.info(TAG, "clearAllWidgetInfo")
        mAppliedWidgetInfoDao.deleteAllApplyWidgetInfo()
    }

    fun dealWithReportApplyState(widgetId:Int,deskWidgetInfo:DeskWidgetInfo,needsReport2Server:Boolean){
        // Each call starts a new scope that no lifecycle owns, so calls are never cancelled and
        // overlapping calls may finish in any order.
        CoroutineScope(Dispatchers.IO).launch {
            LogUtil.info(TAG, "dealWithReportApplyState widgetId: $widgetId, needsReport: $needsReport2Server, wInfo: $deskWidgetInfo")
            val applyWidgetInfoEntity = deskWidgetInfo.convert2ApplyWidgetInfo(widgetId)
            // Stored before the network report, so the local record survives even if reporting
            // fails.
            mAppliedWidgetInfoDao.insertWidgetInfo(applyWidgetInfoEntity)
            if (needsReport2Server){
                reportStateBack2Server(
                    1,
                    applyWidgetInfoEntity,
                    true
                )
            }
        }
    }

    fun dealWithReportEndState(widgetId:Int,deskWidgetInfo:DeskWidgetInfo,endType:Int,needsReport2Server:Boolean){
        CoroutineScope(Dispatchers.IO).launch {
            LogUtil.info(TAG, "dealWithReportEndState widgetId: $widgetId, endType: $endType, needsReport: $needsReport2Server, wInfo: $deskWidgetInfo")
            val applyWidgetInfoEntity = deskWidgetInfo.convert2ApplyWidgetInfo(widgetId)
            // Only endType 2 removes the record and may delete files; any other value just
            // reports. The row must be deleted first, because doEndReportFinish looks for
            // remaining rows with the same resId, and this row would otherwise always match and
            // block deletion.
            if (endType== 2){
                mAppliedWidgetInfoDao.deleteEntityByDeskWidgetId(widgetId)
                doEndReportFinish(applyWidgetInfoEntity)
            }
            if (needsReport2Server){
                reportStateBack2Server(
                    2,
                    applyWidgetInfoEntity,
                    true
                )
            }
        }
    }

    /**
     * The first call passes needsRetry true and the retry passes false, which is why the log
     * prints its inverse as isRetry.
     */
    private fun reportStateBack2Server(operation:Int,applyWidgetInfoEntity: ApplyWidgetInfoEntity,needsRetry:Boolean) {
        LogUtil.info(TAG,
            "reportStateBack2Server --- op: $operation, resId: ${applyWidgetInfoEntity.resId}, isRetry: ${!needsRetry}")
        val request = WidgetUseReportRequest(
            sign = OnlineConfigData.requestSign(),
            userId = AccountManager.getUserId(),
            resId = applyWidgetInfoEntity.resId,
            resType = applyWidgetInfoEntity.resType,
            widgetCategory = applyWidgetInfoEntity.widgetCategory,
            widgetName = applyWidgetInfoEntity.widgetName,
            uniqueId = applyWidgetInfoEntity.deskWidgetId.toString(),
            operationType = operation
        )
        LogUtil.info(TAG, "reportStateBack2Server --- op: $operation, request: $request")
        // Blocks the calling thread until the request finishes; a null response falls through to
        // the failure branch.
        val response = NetHelper.syncRequest(
            netApi.reportWidgetUseEvent(
                request,
                Const.Cache.NET
            )
        )
        if (response != null && response.isSuccess) {
            //上报成功
            LogUtil.info(TAG, "reportStateBack2Server --- success, op: $operation")
        } else {
            LogUtil.info(TAG, "reportStateBack2Server --- op: $operation, responseCode: ${response?.resultCode}")
            // At most two attempts in total: the delay is 1000 * 5 = 5000 ms, and the retried call
            // passes false so it cannot schedule another.
            if (needsRetry){
                // 5 秒后重试一次，重试失败不再重试
                MainThreadPoster.postDelayed(
                    Runnable { reportStateBack2Server(operation, applyWidgetInfoEntity, false) }, 1000 * 5.toLong())
            }
        }
    }

    private fun doEndReportFinish(applyWidgetInfoEntity: ApplyWidgetInfoEntity){
        // The destination path is built from these fields, so an entity missing any of them is
        // skipped before any lookup or deletion.
        if (applyWidgetInfoEntity.packageName.isEmpty() || applyWidgetInfoEntity.widgetCategory.isEmpty() || applyWidgetInfoEntity.widgetName.isEmpty()){
            LogUtil.info(TAG, "doEndReportFinish --- empty widget, return")
            return
        }
        val sameResRecords = mAppliedWidgetInfoDao.getWidgetInfoListByResId(applyWidgetInfoEntity.resId)
        val dest = ThemeWidgetUtil.buildWidgetDestPath(applyWidgetInfoEntity)
        if (!sameResRecords.isNullOrEmpty()) {
            // A remaining row with the same package, category and name means another desktop
            // instance still uses the files. For example, if two copies of one widget are placed
            // and one is removed, the other's row is still there and the files are kept.
            val containsSame = sameResRecords.filter {
                it.packageName == applyWidgetInfoEntity.packageName
                        && it.widgetCategory == applyWidgetInfoEntity.widgetCategory
                        && it.widgetName == applyWidgetInfoEntity.widgetName
            }.isNotEmpty()
            if (containsSame) {
                LogUtil.info(TAG, "doEndReportFinish --- contains same path data, $dest")
                return
            }
        }else{
            LogUtil.info(TAG, "doEndReportFinish --- sameResRecords is null or empty")
        }
        LogUtil.info(TAG, "doEndReportFinish --- del path: $dest")
        // The deletion route depends on the provider flag: BaseManager receives the path without
        // the base part, while the shell rm receives the full dest.
        if (ThemeResManager.isThemeProviderEnabled) {
            BaseManager.deleteSkinFile(ThemeWidgetUtil.buildWidgetDestPathUnBase(applyWidgetInfoEntity))
        } else {
            ShellUtils.rm("root", dest)
        }
    }

    @JvmStatic
    fun checkApplyWidgetIdChange(curWidgetId:Int):Boolean{
        LogUtil.info(TAG,"checkApplyWidgetIdChange lastId:$lastApplyWidgetId, curId: $curWidgetId")
        // The field starts at 0, so the first call returns true for any nonzero id.
        return curWidgetId!=lastApplyWidgetId
    }

    @JvmStatic
    fun updateLastApplyWidgetId(widgetId:Int){
        LogUtil.info(TAG,"updateLastApplyWidgetId $widgetId")
        // This is the only write to the field; it is not persisted and returns to 0 when the
        // process restarts.
        lastApplyWidgetId=widgetId
    }
}
