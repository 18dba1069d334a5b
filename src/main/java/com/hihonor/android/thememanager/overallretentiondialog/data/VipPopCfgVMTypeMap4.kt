/*
 * A function object that wraps a VipPopState in a DialogCfgType.MemberExpired dialog
 * configuration.
 */
package com.hihonor.android.thememanager.overallretentiondialog.data

@Suppress("FunctionName")
internal object VipPopCfgVMTypeMap4 : Function1<VipPopState, DialogCfgType.MemberExpired> {
    override fun invoke(p0: VipPopState): DialogCfgType.MemberExpired = DialogCfgType.MemberExpired(p0)
}
