package com.hihonor.android.thememanager.overallretentiondialog.data

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity-1 reference to the MemberExpired constructor; invoke wraps the given state in a new
 * instance.
 */
@Suppress("FunctionName")
internal object VipPopCfgVMTypeMap4 : FunctionReferenceImpl(
    1, DialogCfgType.MemberExpired::class.java, "<init>",
    "<init>(Lcom/hihonor/android/thememanager/overallretentiondialog/data/VipPopState;)V",
    0
), Function1<VipPopState, DialogCfgType.MemberExpired> {
    override fun invoke(p0: VipPopState): DialogCfgType.MemberExpired = DialogCfgType.MemberExpired(p0)
}
