/*
 * Asks the user to apply a resource they have just paid for or unlocked, and offers a "don't
 * remind again" checkbox. Callers use checkBeforeExitPage: it either runs the exit task at once,
 * or stores it and asks the caller to show this dialog. The stored exit task and checkState live
 * in the companion object, so all instances share them. The checkbox only flips checkState in
 * memory, and a button click writes it to preferences only when it is true.
 */
package com.hihonor.android.thememanager.incentive.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.databinding.DialogPayResRemindBinding
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import unnamed.LogUtil
import unnamed.PreferenceUtils

@NBSInstrumented
class PayResRemindDialog : IncentiveCommonDialog<DialogPayResRemindBinding>() {
    override val layoutId: Int
        get() = R.layout.dialog_pay_res_remind

    override fun initView() {
        super.initView()
        LogUtil.info(TAG, "initView click checkBox curState: $checkState boxState: ${mBinding.remindCheckBox.isChecked}")
        with(mBinding) {
            // Posting delays the sync until the view's queued work has run, so the box ends up
            // showing the shared checkState.
            remindCheckBox.post { syncCheckBoxState() }
            remindCheckBox.setOnClickListener { onCheckBoxClick(it) }
        }
    }

    private fun syncCheckBoxState() {
        mBinding.remindCheckBox.isChecked = checkState
    }

    /**
     * The widget's own toggle is overwritten with checkState, so the flag, not the view, decides
     * the box's state.
     */
    private fun onCheckBoxClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        checkState = !checkState
        LogUtil.info(TAG, "click checkBox curState: $checkState boxState: ${mBinding.remindCheckBox.isChecked}")
        mBinding.remindCheckBox.isChecked = checkState
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * The stored exit task runs at most once because it is cleared right after. Unticking the box
     * never writes false, so a saved opt-out stays saved.
     */
    override fun negativeClick() {
        mOriExitTask?.invoke()
        mOriExitTask = null
        if (checkState) {
            PreferenceUtils.writeBoolean(KEY_SP_PAY_RES_REMIND, true)
        }
        listener?.negativeClick(4)
    }

    /**
     * The exit task is dropped without running, so the page is not left; the listener receives
     * type 4.
     */
    override fun positiveClick() {
        mOriExitTask = null
        if (checkState) {
            PreferenceUtils.writeBoolean(KEY_SP_PAY_RES_REMIND, true)
        }
        listener?.positiveClick(4)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtil.info(TAG, "onCreate --- ")
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        LogUtil.info(TAG, "onCreateDialog --- ")
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    override fun onDestroyView() {
        LogUtil.info(TAG, "onDestroyView --- ")
        super.onDestroyView()
    }

    override fun onDestroy() {
        LogUtil.info(TAG, "onDestroy --- ")
        super.onDestroy()
    }

    companion object {
        const val TAG: String = "PayResRemindDialog"
        private const val KEY_SP_PAY_RES_REMIND = "key_sp_pay_res_remind"
        private val checkCurrentTypeList = arrayListOf(1, 4, 91, 3)

        /**
         * This holds the exit path between checkBeforeExitPage and a button click; a later call
         * replaces an earlier one that was not used.
         */
        private var mOriExitTask: (() -> Unit)? = null
        /**
         * This is read once, when the companion object is first used; later changes affect only
         * memory until a button writes true.
         */
        private var checkState = PreferenceUtils.getBoolean(KEY_SP_PAY_RES_REMIND, false)
        /**
         * This is true only for a non-null item whose isCurrent is set and whose onlineResType or
         * rescType is in the list; for example, onlineResType 1 with isCurrent true gives true,
         * and a null item gives false.
         */
        private fun checkResIsCurrentApplied(mItemInfo: ItemInfo?): Boolean {
            return (checkCurrentTypeList.contains(mItemInfo?.onlineResType) ||
                checkCurrentTypeList.contains(mItemInfo?.rescType)) &&
                mItemInfo != null &&
                mItemInfo.isCurrent
        }

        @JvmStatic
        fun isPayOrIncentiveResNoApplied(
            finishPayOrIncentive: Boolean,
            mItemInfo: ItemInfo?,
        ): Boolean {
            // The first matching branch wins: a payed item that is already current returns false,
            // because the applied check comes before the payed check.
            return when {
                !finishPayOrIncentive -> false // 未支付完成，不需要提醒用户
                checkState -> false // 用户不需要提醒 不需要弹窗
                mItemInfo?.onlineResType == 94 -> false
                checkResIsCurrentApplied(mItemInfo) -> false // 资源已应用
                mItemInfo?.payed == true -> true
                mItemInfo?.timeLimitIncentiveInfo?.duringIncentive() == true -> true
                else -> false
            }
        }

        @JvmStatic
        fun checkBeforeExitPage(
            finishPayOrIncentive: Boolean,
            mItemInfo: ItemInfo?,
            notifyDialogShowTask: (() -> Unit)? = null,
            oriExitTask: (() -> Unit)? = null,
        ) {
            // If no dialog is needed, the exit task runs immediately and nothing is stored.
            val needShowDialog = isPayOrIncentiveResNoApplied(finishPayOrIncentive, mItemInfo)
            if (needShowDialog) {
                mOriExitTask = oriExitTask
                notifyDialogShowTask?.invoke()
            } else {
                oriExitTask?.invoke()
            }
        }
    }
}
