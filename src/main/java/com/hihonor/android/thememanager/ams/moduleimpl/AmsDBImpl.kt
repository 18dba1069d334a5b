/*
 * Reads every stored sign record through SignRecordDbUtil with the application context. It
 * converts each one into an AgreementVO for IAmsDB, keeping both the count and the order of the
 * records.
 */
package com.hihonor.android.thememanager.ams.moduleimpl

import com.hihonor.android.thememanager.app.ThemeManagerApp
import commoninterface.IAmsDB
import unnamed.LogUtil
import unnamed.SignRecordDbUtil
import utils.AmsLocalCacheUtil.AgreementVO

class AmsDBImpl : IAmsDB {
    override fun getAllAmsDBData(): List<AgreementVO> {
        val signRecordList = SignRecordDbUtil.queryAllSignRecord(ThemeManagerApp.app)
        LogUtil.info("Box", "getAllAmsDBData -> signRecordList size:${signRecordList.size}")

        // The boolean flags isAgree and isNeedSign become 1 or 0; every other field is passed
        // across as-is. An empty table gives an empty list.
        return signRecordList.map {
            AgreementVO(
                userId = it.userId,
                agrType = it.agrType,
                country = it.country,
                branchId = it.branchId,
                language = it.language,
                version = it.version,
                isAgree = if (it.isAgree) 1 else 0,
                needSign = if (it.isNeedSign)
                    1
                else
                    0,
                latestVersion = it.latestVersion,
                signTime = it.signTime
            )
        }
    }
}
