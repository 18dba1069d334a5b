package com.hihonor.membercard.callback

import android.content.Context
import com.hihonor.membercard.entity.McLocationResult
import unnamed.GsonUtil2

/**
 * 定位回调接口
 */
interface McLocationCall {

    /**
     * 开始地理定位
     * @param context Context 实例
     * @param needGeoInfo 是否需要地理信息
     * @param block (McLocationResult) -> Unit 定位结果回调
     */
    fun startLocation(
        context: Context, needGeoInfo: Boolean,
        block: (McLocationResult) -> Unit
    )

    companion object {
        /**
         * 将任意对象转换为 McLocationResult, 转换失败时返回失败结果
         */
        fun convertResult(any: Any?): McLocationResult {
            // A null input becomes a failed result, and a McLocationResult passes through
            // unchanged.
            return when (any) {
                // Any other type is round-tripped through JSON, and a null parse also falls back
                // to failed.
                null -> McLocationResult.failed()
                is McLocationResult -> any
                else -> GsonUtil2.StringToObject(GsonUtil2.toJson(any), McLocationResult::class.java)
                    ?: McLocationResult.failed()
            }
        }
    }
}
