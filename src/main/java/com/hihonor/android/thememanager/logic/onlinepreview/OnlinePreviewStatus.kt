/*
 * A base state object for the online preview screen, with one open hook per user action or
 * download event. Each hook here at most logs under tag, and several are empty. None of them
 * invokes the callback it receives, so an action takes effect only when a subclass overrides the
 * hook and calls the callback itself. tag is mutable and is read on every call.
 */
package com.hihonor.android.thememanager.logic.onlinepreview

import com.hihonor.android.thememanager.common.ItemInfo
import unnamed.LogHelper
import unnamed.LogUtil2

open class OnlinePreviewStatus(var tag: String) {
    open fun start(start: () -> Unit) {
        LogUtil2.info(tag, "start")
    }

    open fun onDownloadClick(progress: Int, onDownloadStart: (Int) -> Unit) {
        LogHelper.logWithValue(progress, "onDownloadClick, progress =", tag)
    }
    open fun onTrialClick(onTrialClick: () -> Unit) {
        LogUtil2.info(tag, "onTrialClick")
    }
    open fun onBuyClick(onBuyClick: () -> Unit) {
        LogUtil2.info(tag, "onBuyClick")
    }
    open fun onCancelClick(onCancelClick: () -> Unit) {
        LogUtil2.info(tag, "onCancelClick")
    }
    open fun onApplyClick(onApplyClick: () -> Unit) {
        LogUtil2.info(tag, "onApplyClick")
    }

    /**
     * This hook and a few others are empty and do not even log, so an unhandled tap leaves no
     * trace.
     */
    open fun onUpdateClick(updateClick: () -> Unit) {
    }

    open fun onVipClick(onVipClick: () -> Unit) {
        LogUtil2.info(tag, "onVipClick")
    }
    open fun onFreeAccessClick(onFreeAccessClick: () -> Unit) {
        LogUtil2.info(tag, "onFreeAccessClick")
    }
    open fun onFreeToReceiveClick(onFreeToReceiveClick: () -> Unit) {
    }
    open fun onMashupClick(onMashupClick: () -> Unit) {
        LogUtil2.info(tag, "onMashupClick")
    }
    open fun onCustomClick(onCustomClick: () -> Unit) {
    }
    open fun onIconCustom(onMashupClick: () -> Unit) {
        LogUtil2.info(tag, "onMashupClick")
    }

    open fun onDeleteClick(onDeleteClick: () -> Unit) {
        LogUtil2.info(tag, "onDeleteClick")
    }
    open fun onTimeLimitDownloadClick(timeLimitDownloadClick: () -> Unit) {
    }

    /**
     * Receives the item and its current progress; the base only logs and leaves onProgressUpdate
     * uncalled.
     */
    open fun onProgressUpdate(itemInfo: ItemInfo, progress: Int, onProgressUpdate: () -> Unit) {
        LogUtil2.info(tag, "onProgressUpdate")
    }
    open fun onItemDownloadCancel(itemInfo: ItemInfo, onDownloadCancel: () -> Unit) {
        LogUtil2.info(tag, "onItemDownloadCancel")
    }
}
