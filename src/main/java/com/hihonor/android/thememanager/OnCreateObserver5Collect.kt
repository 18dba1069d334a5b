/*
 * Passes non-null AmsData to amsModel.showUpdateDialog and ignores null values.
 */
package com.hihonor.android.thememanager

import com.hihonor.android.thememanager.ams.bean.AmsData

/**
 * Description: AmsData が届いたら更新ダイアログを表示する.
 *
 * @param amsData
 */
fun onCreateObserver5Collect(amsData: AmsData?,activity: PageActivity) {
    // showUpdateDialog is called for every non-null emission, including repeated values.
    amsData?.let {
        //弹出版本升级dialog
        activity.amsModel.showUpdateDialog(it)
    }
}
