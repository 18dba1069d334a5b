/*
 * Decides whether a VIP reminder dialog should be shown, and which rule source made that decision.
 * getShouldDialog reads the VIP state from VipModel. It stops early when VIP is unsupported, no
 * account is logged in, or displayTime or vipType is missing. For types 1 and 3 it looks up a
 * locally stored cloud parameter for a module key. The cloud data source decides when that
 * parameter is present, and otherwise the default data source decides from the type and
 * displayTime.
 */
package com.hihonor.android.thememanager.vip.repository

import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.vip.data.VipState
import com.hihonor.android.thememanager.vip.datasource.VipCloudConfigDataSource
import com.hihonor.android.thememanager.vip.datasource.VipDefaultConfigDataSource
import com.hihonor.android.thememanager.vip.model.VipModel
import unnamed.Logger

class VipCheckRepo(
    private val vipStateDataSource: VipModel,
    private val vipCloudConfigDataSource: VipCloudConfigDataSource,
    private val vipDefaultConfigDataSource: VipDefaultConfigDataSource
) {
    companion object {
        private const val TAG = "VipCheckRepo"

        const val CLOUD_MODE = "cloud_mode"
        const val DEFAULT_MODE = "default_mode"

        /**
         * Volatile makes the instance written inside the synchronized block visible to threads
         * doing the unlocked first null check.
         */
        @Volatile
        private var instance: VipCheckRepo? = null

        /**
         * Only the call that creates the instance uses these data sources; later calls return the
         * existing instance and ignore their arguments.
         */
        fun getInstance(
            vipStateDataSource: VipModel,
            vipCloudConfigDataSource: VipCloudConfigDataSource,
            vipDefaultConfigDataSource: VipDefaultConfigDataSource
        ): VipCheckRepo {
            if (instance == null) {
                synchronized(VipCheckRepo::class.java) {
                    if (instance == null) {
                        instance = VipCheckRepo(
                            vipStateDataSource,
                            vipCloudConfigDataSource,
                            vipDefaultConfigDataSource
                        )
                    }
                }
            }
            return instance!!
        }
    }

    suspend fun getClearLocalRejectData(sysParam: String) {
       vipCloudConfigDataSource.fetchClearLocalRejectData(sysParam)
    }

    suspend fun getUpdateLocalRejectData(sysParam: String) {
       vipCloudConfigDataSource.fetchUpdateLocalRejectData(sysParam)
    }

    /**
     * 0: vipState、1：mode (CLOUD_MODE / DEFAULT_MODE) 、2：shouldDialog
     */
    suspend fun getShouldDialog(): Triple<VipState?, String?, Boolean> {
        val vipState = vipStateDataSource.vipState()
        val moduleKey: String?
        var shouldDialog = false

        // Any failed check gives (null, null, false), so callers get no state at all, unlike the
        // type 2 and unknown-type branches, which still return the state.
        if (!AgreeRepo.isSupportVip() || !AccountManager.hasLoginAccount(ThemeManagerApp.getApp())
            || vipState?.displayTime == null
            || vipState.vipType == null
        ) {
            Logger.info(TAG, "vipState param not exit or account not login or not support VIP")
            return Triple(null, null, false)
        }

        when (vipState.vipType) {
            // 会员未过期
            1 -> {
                moduleKey = "vip_reminder"
                val localData = vipCloudConfigDataSource.fetchFinalLocalParam(moduleKey)

                // Null or empty local data selects the default rule, which takes the type and
                // displayTime; the guard above already rejected a null displayTime.
                shouldDialog = if (localData.isNullOrEmpty()) {
                    // 端侧 --> 兜底规则
                    vipDefaultConfigDataSource.fetchShouldDialogByDefault(
                        1, vipState.displayTime!!
                    )
                } else {
                    // 端侧 --> 云侧配置规则
                    vipCloudConfigDataSource.fetchShouldDialogByCloud(moduleKey)
                }

                return Triple(
                    vipState,
                    if (localData.isNullOrEmpty()) {
                        DEFAULT_MODE
                    } else {
                        CLOUD_MODE
                    },
                    shouldDialog
                )
            }

            // Type 2 returns the state with no mode and never asks for a dialog.
            2 -> {
                return Triple(vipState, null, false)
            }

            // 会员已过期
            3 -> {
                // Same flow as type 1, with its own module key and type 3 passed to the default
                // rule.
                moduleKey = "vip_expired_reminder"
                val localData = vipCloudConfigDataSource.fetchFinalLocalParam(moduleKey)

                shouldDialog = if (localData.isNullOrEmpty()) {
                    // 端侧 --> 兜底规则
                    vipDefaultConfigDataSource.fetchShouldDialogByDefault(
                        3, vipState.displayTime!!
                    )
                } else {
                    // 端侧 --> cloud config
                    vipCloudConfigDataSource.fetchShouldDialogByCloud(moduleKey)
                }

                return Triple(
                    vipState,
                    if (localData.isNullOrEmpty()) {
                        DEFAULT_MODE
                    } else {
                        CLOUD_MODE
                    },
                    shouldDialog
                )
            }

            else -> {
                // Any other vipType, for example 0 or 4, returns the state with no mode and no
                // dialog.
                return Triple(vipState, null, false)
            }
        }
    }
}
