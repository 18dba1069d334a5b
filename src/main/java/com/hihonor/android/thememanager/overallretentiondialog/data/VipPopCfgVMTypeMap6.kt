package com.hihonor.android.thememanager.overallretentiondialog.data

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Same constructor as VipPopCfgVMTypeMap3, so it also wraps the given state in a new
 * LimitedAccessExpired.
 */
@Suppress("FunctionName")
internal object VipPopCfgVMTypeMap6 : FunctionReferenceImpl(
    1, DialogCfgType.LimitedAccessExpired::class.java, "<init>",
    "<init>(Lcom/hihonor/android/thememanager/overallretentiondialog/data/VipPopState;)V",
    0
), Function1<VipPopState, DialogCfgType.LimitedAccessExpired> {
    override fun invoke(p0: VipPopState): DialogCfgType.LimitedAccessExpired = DialogCfgType.LimitedAccessExpired(p0)
}
