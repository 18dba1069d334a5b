/*
 * A function object that wraps a VipPopState in a DialogCfgType.LogoutConfirm dialog
 * configuration.
 */
package com.hihonor.android.thememanager.overallretentiondialog.data

@Suppress("FunctionName")
internal object VipPopCfgVMTypeMap5 : Function1<VipPopState, DialogCfgType.LogoutConfirm> {
    override fun invoke(p0: VipPopState): DialogCfgType.LogoutConfirm = DialogCfgType.LogoutConfirm(p0)
}
