/*
 * A function object that wraps a VipPopState in a DialogCfgType.LimitedAccessExpired dialog
 * configuration.
 */
package com.hihonor.android.thememanager.overallretentiondialog.data

@Suppress("FunctionName")
internal object VipPopCfgVMTypeMap3 : Function1<VipPopState, DialogCfgType.LimitedAccessExpired> {
    override fun invoke(p0: VipPopState): DialogCfgType.LimitedAccessExpired = DialogCfgType.LimitedAccessExpired(p0)
}
