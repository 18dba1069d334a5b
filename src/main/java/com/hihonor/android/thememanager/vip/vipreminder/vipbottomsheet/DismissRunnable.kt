/*
 * Calls dismiss() on the sheet only if it still exists and is attached to a window.
 */
package com.hihonor.android.thememanager.vip.vipreminder.vipbottomsheet

import java.lang.ref.WeakReference

class DismissRunnable(private val sheetRef: WeakReference<CustomBottomSheet>) : Runnable {
    override fun run() {
        sheetRef.get()?.takeIf { it.isAttachedToWindow }?.dismiss()
    }
}
