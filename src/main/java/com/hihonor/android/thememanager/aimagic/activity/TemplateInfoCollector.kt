/*
 * Collects template updates and applies only those that belong to the activity's current item.
 * Null values are skipped and logged nothing. A matching value is shown through showData. After
 * that, certain status codes raise a failure toast or post an EventBus message.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.logic.mine.bean.CyberChangeMsg
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus
import unnamed.LogUtils
import unnamed.StringConcat

/**
 * 文件: TemplateInfoCollector
 * 关键类:
 *   - TemplateInfoCollector / 流里来新模板就更新宿主 Activity 展示的收集器
 *
 * 接口:
 *   - emit / 收到当前任务或商品的模板就刷新展示，必要时吐司提示并发送事件
 *
 * 变量:
 *   - activity / 宿主 Activity 引用
 */
internal class TemplateInfoCollector(
    private val activity: AICloudTourDetailActivity
) : FlowCollector<TemplateInfo?> {
    override suspend fun emit(value: TemplateInfo?) {
        if (value != null) {
            LogUtils.logWithValue(
                StringConcat.concat(
                    "pushData: ",
                    value.taskId,
                    " title: ",
                    value.title,
                    " geneResultStatus: "
                ),
                TAG,
                value.geneResultStatus
            )
            // The value is dropped only when both taskId and productId differ from currentInfo.
            // One match is enough: the same productId with a new taskId still passes.
            if (value.taskId != activity.currentInfo?.taskId &&
                value.productId != activity.currentInfo?.productId
            ) {
                return
            }
            activity.showData(value)
            // This reads activity.currentInfo, not the incoming value, and runs after showData.
            if (activity.currentInfo?.genSceneType == 3 &&
                activity.currentInfo?.geneResultStatus == 2) {
                ThemeHelper.showToastNow(activity.getString(R.string.ai_cloud_gen_failed))
            }
            // Posts CyberChangeMsg(6, value) whenever productStatus is 3, regardless of the toast
            // check.
            if (value.productStatus == 3) {
                EventBus.getDefault().post(CyberChangeMsg(6, value))
            }
        }
    }

    private companion object {
        private const val TAG = "AICloudTourDetailActivity_TAG"
    }
}
