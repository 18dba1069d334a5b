/*
 * Logs every state change of an HwBottomSheet as an "old:new" pair and otherwise ignores sheet
 * events.
 */
package com.hihonor.android.thememanager.aimagic.activity

import android.view.View
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet

/**
 * 文件: BottomSheetSlideListener
 * 关键类:
 *   - BottomSheetSlideListener / 底部面板状态变化时打日志的监听器
 *
 * 接口:
 *   - onSheetSlide / 滑动时不做处理
 *   - onSheetStateChanged / 状态变了就写日志
 *
 * 变量:
 *   - (无)
 */
internal class BottomSheetSlideListener : HwBottomSheet.SheetSlideListener {
    /**
     * Returns Unit for every offset, so sliding produces no log or other effect.
     */
    override fun onSheetSlide(bottomSheet: View, slideOffset: Float) = Unit

    override fun onSheetStateChanged(
        bottomSheet: View,
        oldState: HwBottomSheet.SheetState,
        newSheetState: HwBottomSheet.SheetState
    ) {
        MyLog.info(TAG, "onSheetStateChanged:$oldState:$newSheetState")
        if (newSheetState == HwBottomSheet.SheetState.EXPANDED) {
            // no-op: 展开时静默接住
        }
    }

    private companion object {
        /**
         * Same tag string as TemplateInfoCollector, so both classes log under one tag.
         */
        private const val TAG = "AICloudTourDetailActivity_TAG"
    }
}
