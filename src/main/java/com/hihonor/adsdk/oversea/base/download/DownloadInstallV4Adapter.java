/*
 * Base class for download-install listeners that turns every progress, install and failure
 * callback into a no-op. It leaves onServiceShutdown and onDownloadInstallCallback abstract, so
 * every concrete subclass must handle those two. Most events come in two overloads: a short form
 * with type and package name, and a longer form that adds sizes and a status.
 */
package com.hihonor.adsdk.oversea.base.download;

import android.os.Bundle;

import com.hihonor.dlinstall.DownloadInstallV4Listener;

/**
 * Overriding only one overload of an event leaves its other overload silent, because the inherited
 * body does nothing.
 */
public abstract class DownloadInstallV4Adapter implements DownloadInstallV4Listener {
    @Override
    public void onInstallStart(int type, String packageName) {
    }

    @Override
    public void onInstallSuccess(int type, String packageName) {
    }

    @Override
    public void onInstallFail(int type, String packageName, int errorCode, String errorMessage) {
    }

    @Override
    public void onDownloadWaiting(int type, String packageName) {
    }

    @Override
    public void onDownloadStart(int type, String packageName) {
    }

    @Override
    public void onDownloadPause(int type, String packageName) {
    }

    @Override
    public void onDownloadProgress(int type, String packageName, long currentSize, long totalSize, float progress) {
    }

    @Override
    public void onDownloadSuccess(int type, String packageName) {
    }

    @Override
    public void onDownloadFail(int type, String packageName, int errorCode, String errorMessage) {
    }

    /**
     * The extended overloads add byte counts and an int status to their short counterparts.
     */
    @Override
    public void onDownloadWaiting(int type, String packageName, long currentSize, long totalSize, int status, int extra) {
    }

    @Override
    public void onDownloadStart(int type, String packageName, long currentSizeBytes, long totalSizeBytes, int status) {
    }

    @Override
    public void onDownloadPause(int type, String packageName, long downloadedSize, long totalSize, int status) {
    }

    @Override
    public void onDownloadProgress(int type, String packageName, long downloadedSize, long totalSize, float progress, int status) {
    }

    @Override
    public void onDownloadSuccess(int type, String packageName, int status) {
    }

    @Override
    public void onDownloadFail(int type, String packageName, int errorCode, String errorMessage, int status) {
    }

    @Override
    public void onTrafficDownload(int type, String packageName) {
    }

    @Override
    public void onFailResult(int type, String packageName, int errorCode, String errorMessage) {
    }

    /**
     * Re-declared abstract so subclasses cannot inherit a silent default for service shutdown.
     */
    @Override
    public abstract void onServiceShutdown();

    /**
     * Abstract for the same reason, so the generic type-plus-Bundle callback must always be
     * handled.
     */
    @Override
    public abstract void onDownloadInstallCallback(int type, Bundle bundle);

}
