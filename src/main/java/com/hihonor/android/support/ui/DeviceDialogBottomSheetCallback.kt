/*
 * Keeps the device selection bottom sheet from being dragged: as soon as it enters the dragging
 * state it is set back to collapsed, and slide offsets are ignored.
 */
package com.hihonor.android.support.ui

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * 设备选择弹窗的BottomSheet状态回调
 */
class DeviceDialogBottomSheetCallback(
    private val bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // 禁止bottomsheet拖动
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }
}
