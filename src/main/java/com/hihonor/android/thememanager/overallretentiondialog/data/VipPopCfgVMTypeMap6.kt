/*
 * Wraps a VipPopState in DialogCfgType.LimitedAccessExpired, the same result as
 * VipPopCfgVMTypeMap3.
 */
package com.hihonor.android.thememanager.overallretentiondialog.data

@Suppress("FunctionName")
internal object VipPopCfgVMTypeMap6 : Function1<VipPopState, DialogCfgType.LimitedAccessExpired> {
    override fun invoke(p0: VipPopState): DialogCfgType.LimitedAccessExpired = DialogCfgType.LimitedAccessExpired(p0)
}
