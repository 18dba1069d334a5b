package com.hihonor.android.thememanager.overallretentiondialog.data

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity-1 reference to the LogoutConfirm constructor; invoke wraps the given state in a new
 * instance.
 */
@Suppress("FunctionName")
internal object VipPopCfgVMTypeMap5 : FunctionReferenceImpl(
    1, DialogCfgType.LogoutConfirm::class.java, "<init>",
    "<init>(Lcom/hihonor/android/thememanager/overallretentiondialog/data/VipPopState;)V",
    0
), Function1<VipPopState, DialogCfgType.LogoutConfirm> {
    override fun invoke(p0: VipPopState): DialogCfgType.LogoutConfirm = DialogCfgType.LogoutConfirm(p0)
}
