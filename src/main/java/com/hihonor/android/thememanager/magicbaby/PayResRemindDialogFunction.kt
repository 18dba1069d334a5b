package com.hihonor.android.thememanager.magicbaby

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to notifyPayResRemindDialogShow on the given activity, usable as a () -> Unit.
 */
@Suppress("FunctionName")
class PayResRemindDialogFunction(activity: MagicBabyPreviewActivity?) :
    FunctionReferenceImpl(0, activity, MagicBabyPreviewActivity::class.java,
        "notifyPayResRemindDialogShow", "notifyPayResRemindDialogShow()V", 0), Function0<Unit> {
    override fun invoke() {
        (receiver as MagicBabyPreviewActivity).notifyPayResRemindDialogShow()
    }
}
