package com.dorbebex.updater.upsdk.api;

import unnamed.AppStoreCallbacks;

import android.app.Dialog;

import androidx.annotation.Keep;

/**
 * 版本更新交互回调，包括提示框状态回调,Toast弹出回调,应用市场启动页显示回调
 *
 */
@Keep
public class InteractionCallback extends AppStoreCallbacks {
    /**
     * 应用市场启动页面显示回调
     */
    public void onAppStorePageStart() {
    }

    /**
     * 交互结束回调
     *
     * @param resultCode 详见 {@link InteractionResult}
     */
    public void onInteractionEnd(int resultCode) {
    }

    /**
     * 网络流量提示框取消点击回调
     */
    public void onNetTipDialogCancelClick(Dialog dialog) {
    }

    /**
     * 网络流量提示框确认点击回调
     */
    public void onNetTipDialogConfirmClick(Dialog dialog) {
    }

    /**
     * 网络流量提示框消失回调
     */
    public void onNetTipDialogDismiss(Dialog dialog) {
    }

    /**
     * 网络流量提示框显示回调
     */
    public void onNetTipDialogShow(Dialog dialog) {
    }

    /**
     * Toast弹出回调
     *
     * @param toast 弹出内容
     */
    public void onToastShow(String toast) {
    }

    /**
     * 更新提示框取消点击回调
     */
    public void onUpdateDialogCancelClick(Dialog dialog) {
    }

    /**
     * 更新提示框确认点击回调
     */
    public void onUpdateDialogConfirmClick(Dialog dialog) {
    }

    /**
     * 更新提示框消失回调
     */
    public void onUpdateDialogDismiss(Dialog dialog) {
    }

    /**
     * 更新提示框显示回调
     *
     * @param dialog 更新提示框
     */
    public void onUpdateDialogShow(Dialog dialog) {
    }
}
