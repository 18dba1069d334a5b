/*
 * Wires a VipCheckRepo from a VIP state source and cloud and default config sources, then wraps it
 * in a VipCheckVMFactory for view model creation.
 */
package com.hihonor.android.thememanager.vip.model

import com.hihonor.android.thememanager.vip.datasource.VipCloudConfigDataSource
import com.hihonor.android.thememanager.vip.datasource.VipDefaultConfigDataSource
import com.hihonor.android.thememanager.vip.repository.VipCheckRepo

object VMInjectUtil {
    /**
     * A getter, so every read builds a new factory and calls VipCheckRepo.getInstance again.
     */
    val vipCheckVMFactory: VipCheckVMFactory
        get() = VipCheckVMFactory(
            VipCheckRepo.getInstance(vipStateDataSource,
                vipCloudConfigDataSource,
                vipDefaultConfigDataSource))

    private val vipStateDataSource: VipModel
        get() = VipModel()

    private val vipCloudConfigDataSource: VipCloudConfigDataSource
        get() = VipCloudConfigDataSource.getInstance()

    private val vipDefaultConfigDataSource: VipDefaultConfigDataSource
        get() = VipDefaultConfigDataSource.getInstance()
}
