/*
 * A function object that wraps a VipPopState in a DialogCfgType.MemberExpiringSoon dialog
 * configuration.
 */
package com.hihonor.android.thememanager.overallretentiondialog.data

@Suppress("FunctionName")
internal object VipPopCfgVMTypeMap2 : Function1<VipPopState, DialogCfgType.MemberExpiringSoon> {
    override fun invoke(p0: VipPopState): DialogCfgType.MemberExpiringSoon = DialogCfgType.MemberExpiringSoon(p0)
}
