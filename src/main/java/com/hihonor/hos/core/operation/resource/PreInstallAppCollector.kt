/*
 * Collects preload package names from recall entries whose recallType is "0". For each name it
 * stores the isRecallApp result in PreInstallAppManager.isPreInstallAppMap. It then adds the name
 * to one of three shared lists, chosen by install and recall status.
 */
package com.hihonor.hos.core.operation.resource

import com.hihonor.hos.api.operation.model.ResourceModel
import com.hihonor.hos.confusion.HosGlobal2
import unnamed.AppFilter
import unnamed.HosLogger
import unnamed.PreInstallAppManager

class PreInstallAppCollector(private val resourceModel: ResourceModel?) {
    fun collect() {
        val pkgList: MutableList<String> = mutableListOf()
        // A null model, recall info or recall list leaves pkgList empty, so nothing is updated.
        resourceModel?.recallInfo?.recallList?.forEach {
            val isRecall = it.recallType == "0"
            if (isRecall) {
                it.appInfoForPreload?.appPkgName?.let { pkgName -> pkgList.add(pkgName) }
            }
        }

        pkgList.forEach {
            val isRecall = AppFilter.isRecallApp(HosGlobal2.instance.context, it)
            PreInstallAppManager.isPreInstallAppMap[it] = isRecall

            val isInstalledApp = AppFilter.isAppInstalled(HosGlobal2.instance.context, it, null)
            // Only uninstalled packages are split by recall status, and every installed package
            // goes to installed whatever its recall result.
            if (!isInstalledApp && !isRecall) {
                PreInstallAppManager.notInstalledNotRecall.add(it)
            } else if (!isInstalledApp && isRecall) {
                PreInstallAppManager.notInstalledRecall.add(it)
            } else {
                PreInstallAppManager.installed.add(it)
            }
        }
        HosLogger.logError("OperationResource->PreInstallAppHelper pkgList: $pkgList")
        HosLogger.logError("OperationResource->isPreInstallAppMap pkgList:$pkgList")
    }
}
