/*
 * Callback contract through which a dialog hands back a DialogCfgType variant.
 */
package com.hihonor.android.thememanager.overallretentiondialog.data

//弹窗界面的返回
interface GetResultInterface {
    fun getResult(dialogCfgType: DialogCfgType)
}
