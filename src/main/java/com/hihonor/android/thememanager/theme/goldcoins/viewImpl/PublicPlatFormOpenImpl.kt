/*
 * Decides whether to show a one-time gold coin dialog for the current account and shows it.
 * checkOpenPublicPlatFormDialog first reads a per-user preference flag. Only while that flag is
 * still true does it check the network, load records through the view model and observe the
 * request status. The dialog appears only after a successful load that returns at least one
 * record. It uses dialog type 19, three formatted strings and a lazily built click listener.
 * Either handled click writes the flag to false, so the dialog is not offered again to that
 * account.
 */
package com.hihonor.android.thememanager.theme.goldcoins.viewImpl

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.NetworkManager
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinObtainRecordsActivity
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinObtainRecordsVM
import com.hihonor.android.thememanager.theme.goldcoins.RequestStatus
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import unnamed.LogUtil
import unnamed.PreferenceUtils

class PublicPlatFormOpenImpl(var activity: FragmentActivity) {
    var viewRecordModel: GoldCoinObtainRecordsVM = Box.viewModelX(activity, GoldCoinObtainRecordsVM::class.java)

    /**
     * The user id is appended once, when the object is built. The flag is therefore kept per
     * account, but an account switch after construction still reads and writes the earlier user's
     * key.
     */
    val saveKey: String = "is_show_public_platform_dialog" + AccountManager.getUserId()
    var applyClickListener: MashupDialogManager.OnItemClickListener2? = null

    @Synchronized
    private fun getOrCreateApplyClickListener(): MashupDialogManager.OnItemClickListener2? {
        // The listener is built only when none is cached, under the instance lock. Repeated dialog
        // creations reuse it until a click clears it.
        if (applyClickListener == null) {
            applyClickListener = MashupDialogManager.OnItemClickListener2 { _: View?, eventType: Int ->
                // 1: dialog closed; 2: dialog confirmed, open the gold coin records page
                when (eventType) {
                    1 -> {
                        PreferenceUtils.writeBoolean(saveKey, false)
                    }

                    2 -> {
                        PreferenceUtils.writeBoolean(saveKey, false)
                        try {
                            activity.startActivity(Intent(activity, GoldCoinObtainRecordsActivity::class.java))
                        } catch (exception: Exception) {
                            LogUtil.error(TAG, "getOrCreateApplyClickListener e:${exception.message}")
                        }
                    }
                }
                // Every event type dismisses the dialog, including types other than 1 and 2, which
                // leave the flag untouched. Clearing the cached listener makes the next dialog get
                // a fresh one.
                MashupDialogManager.getInstance().dismissDialog()
                applyClickListener = null
            }
        }
        return applyClickListener
    }

    private fun getRecordData() {
        if (!NetworkManager.isNetworkAvailable(activity)) {
            LogUtil.error(TAG, "initRecordData: network is not available")
            return
        }
        viewRecordModel.initData()
        viewRecordModel.requestStatus.observe(activity) {
            if (it == RequestStatus.INIT_DATA_SUCCESS) {
                // An empty record list shows nothing and leaves the flag true, so a later check
                // will try again.
                if (viewRecordModel.recordsList.isNotEmpty()) {
                    MashupDialogManager.getInstance()
                        .createDialogWithData(activity, 19, getShowData(), getOrCreateApplyClickListener())
                }
            }
        }
    }

    private fun getShowData(): MutableList<String> {
        val dialogDesc = ArrayList<String>()
        dialogDesc.add(activity.getString(R.string.public_platform_dialog_1, 1))
        dialogDesc.add(activity.getString(R.string.public_platform_dialog_2, 2))
        dialogDesc.add(activity.getString(R.string.public_platform_dialog_3, 3))
        return dialogDesc
    }

    fun checkOpenPublicPlatFormDialog() {
        if (checkShowTimeLimitedExpireDialog()) {
            getRecordData()
        }
    }

    fun checkShowTimeLimitedExpireDialog(): Boolean {
        // The default of true means an account that has never answered the dialog is eligible to
        // see it.
        return PreferenceUtils.getBoolean(saveKey, true)
    }

    companion object {
        const val TAG = "PublicPlatFormOpenImpl"
        const val IS_SHOW_PUBLIC_PLATFORM_DIALOG = "is_show_public_platform_dialog"
    }
}
