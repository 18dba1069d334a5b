package com.hihonor.hos.core.operation.resource

import com.hihonor.hos.api.operation.model.ResourceModel
import com.hihonor.hos.confusion.HosGlobal
import unnamed.AppFilter
import unnamed.HosLogger
import unnamed.PreInstallAppHelper

class PreInstallAppCollector(private val resourceModel: ResourceModel?) {
    fun collect() {
        val pkgList: MutableList<String> = mutableListOf()
        resourceModel?.recallInfo?.recallList?.forEach {
            // Only entries with recallType "0" contribute, and only when they carry a preload
            // package name.
            val isRecall = it.recallType == "0"
            if (isRecall) {
                it.appInfoForPreload?.appPkgName?.let { pkgName -> pkgList.add(pkgName) }
            }
        }

        // Each package goes into exactly one of the three collections. Installed apps land in
        // installed whether recalled or not. A duplicate name is processed again.
        pkgList.forEach {
            val isRecall = AppFilter.isRecallApp(HosGlobal.instance.context, it)
            PreInstallAppHelper.isPreInstallAppMap[it] = isRecall

            val isInstalledApp = AppFilter.isAppInstalled(HosGlobal.instance.context, it, null)
            if (!isInstalledApp && !isRecall) {
                PreInstallAppHelper.notInstalledNotRecall.add(it)
            } else if (!isInstalledApp && isRecall) {
                PreInstallAppHelper.notInstalledRecall.add(it)
            } else {
                PreInstallAppHelper.installed.add(it)
            }
        }
        HosLogger.logError("OperationResource->PreInstallAppHelper pkgList: $pkgList")
        HosLogger.logError("OperationResource->isPreInstallAppMap pkgList:$pkgList")
    }
}
