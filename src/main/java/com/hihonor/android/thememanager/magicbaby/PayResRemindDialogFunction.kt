package com.hihonor.android.thememanager.magicbaby

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to notifyPayResRemindDialogShow on the given activity, usable as a () -> Any? (it returns Unit).
 */
@Suppress("FunctionName")
class PayResRemindDialogFunction(activity: MagicBabyPreviewActivity?) :
    FunctionReferenceImpl(0, activity, MagicBabyPreviewActivity::class.java,
        "notifyPayResRemindDialogShow", "notifyPayResRemindDialogShow()V", 0), Function0<Any?> {
    override fun invoke(): Any? {
        (receiver as MagicBabyPreviewActivity).notifyPayResRemindDialogShow()
        return Unit
    }
}
