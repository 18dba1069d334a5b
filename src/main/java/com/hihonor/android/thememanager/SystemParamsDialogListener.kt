/*
 * When the user confirms the dialog, this listener fetches all system parameters. Once they
 * arrive, it stores them locally and has the activity's model relaunch the main activity as a
 * fresh task. onResult starts the asynchronous fetch, and its callback hands the list to the
 * companion's onSystemParamsReady. That method delegates to handleSystemParamsResult, which stores
 * the params, then sends event 4, then sends the relaunch intent.
 */
package com.hihonor.android.thememanager

import android.content.DialogInterface
import android.content.Intent

import com.hihonor.android.thememanager.common.SystemParamManager
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean

/**
 * 弹窗确认后重新获取系统参数，并重新打开主界面
 */
class SystemParamsDialogListener(private val activity: HwThemeManagerActivity) : NetDialogListener {
    /**
     * Cancelling does nothing, so no parameters are fetched.
     */
    override fun onCancel(dialogType: Int, dialog: DialogInterface?) {
    }

    override fun onResult(dialogType: Int, result: Boolean) {
        if (result) {
            // The fetch runs only on a positive result, and the callback may deliver a null list,
            // which is passed on unchanged.
            SystemParamManager.getInstance().getAllSystemParams { params -> onSystemParamsReady(activity, params) }
        }
    }

    companion object {
        private fun handleSystemParamsResult(activity: HwThemeManagerActivity, paramsList: List<GetSystemParamRspBean.SystemParam>?) {
            SystemParamManager.getInstance().initLocalSystemParams(paramsList)
            activity.model.onEvent(4)
            activity.model.onIntent(
                Intent().apply {
                    setClassName("com.hihonor.android.thememanager", HwThemeManagerActivity::class.java.name)
                    // NEW_TASK combined with CLEAR_TASK clears the existing task, so the main
                    // activity starts again as its root.
                    setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    action = Intent.ACTION_MAIN
                }
            )
        }

        /**
         * Entry point for the fetch callback, which only forwards to the private handler.
         */
        fun onSystemParamsReady(activity: HwThemeManagerActivity, paramsList: List<GetSystemParamRspBean.SystemParam>?) {
            this.handleSystemParamsResult(activity, paramsList)
        }
    }
}
