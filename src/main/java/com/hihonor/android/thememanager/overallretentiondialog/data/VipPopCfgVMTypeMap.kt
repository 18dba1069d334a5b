/*
 * Function object that wraps a VipPopState in a DialogCfgType.TrialEnded.
 */
package com.hihonor.android.thememanager.overallretentiondialog.data

internal object VipPopCfgVMTypeMap : (VipPopState) -> DialogCfgType.TrialEnded {
    override fun invoke(it: VipPopState) = DialogCfgType.TrialEnded(it)
}
