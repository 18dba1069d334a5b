/*
 * Mutable snapshot of one game's task, passed to TaskStateObserver.onTaskStatusChange and read
 * through DownloadTaskManager and GameTaskStateManager. Most fields are public as well as exposed
 * by accessors, so writes can bypass the setters.
 */
package com.hihonor.gamecenter.attributionsdk.base.download;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.base.constant.GrowthConstants.GameType;

/**
 * 下载任务信息
 */
@Keep
public class TaskInfo {
    public String pkgName;
    public String appName;
    /**
     * GameTaskStateManager compares this with TaskStatusCode.STATE_RESERVE.
     */
    public int taskState;
    public int progress;
    public long totalSize;
    public long curSize;
    public String btnDes;
    /**
     * The value starts as true for each new TaskInfo, including the quick-game one built in
     * registerGame, until setConnecting changes it.
     */
    public boolean isConnecting = true;
    /**
     * Compared with DownloadTaskManager.DOWNLOAD_TYPE_*; the default 0 matches
     * DOWNLOAD_TYPE_UNKNOWN.
     */
    public int downloadChannel;
    /**
     * This is private, unlike its neighbours, and defaults to APK_GAME; registerGame sets
     * QUICK_GAME.
     */
    private int gameType = GameType.APK_GAME;
    /**
     * Written through DownloadTaskManager.setSupportTelDownload and read by isSupportTelDownload.
     */
    public boolean supportTelDownload;

    public String getAppName() {
        return appName;
    }

    public String getBtnDes() {
        return btnDes;
    }

    public long getCurSize() {
        return curSize;
    }

    public int getDownloadChannel() {
        return downloadChannel;
    }

    public int getGameType() {
        return gameType;
    }

    public String getPkgName() {
        return pkgName;
    }

    public int getProgress() {
        return progress;
    }

    public int getTaskState() {
        return taskState;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public boolean isConnecting() {
        return isConnecting;
    }

    public boolean isSupportTelDownload() {
        return supportTelDownload;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBtnDes(String btnDes) {
        this.btnDes = btnDes;
    }

    public void setConnecting(boolean connecting) {
        isConnecting = connecting;
    }

    public void setCurSize(long curSize) {
        this.curSize = curSize;
    }

    public void setDownloadChannel(int downloadChannel) {
        this.downloadChannel = downloadChannel;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSupportTelDownload(boolean supportTelDownload) {
        this.supportTelDownload = supportTelDownload;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
