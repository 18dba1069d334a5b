/*
 * Gives empty bodies for all four button-listener callbacks, so a subclass overrides only the ones
 * it needs.
 */
package com.hihonor.adsdk.oversea.base.download;

import android.os.Bundle;

import com.hihonor.dlinstall.DownloadInstallBtnListenerV2;

/**
 * Declares no abstract methods of its own, yet must still be subclassed, even anonymously, before
 * use.
 */
public abstract class DownloadInstallBtnAdapter implements DownloadInstallBtnListenerV2 {
    @Override
    public void onClickDownloadInstallBtn(String packageName, int status, int action) {
    }

    @Override
    public void onBtnCallback(int type, Bundle bundle) {
    }

    @Override
    public void onBookStatusChanged(String packageName, int status) {
    }

    @Override
    public void onOpenApp(String packageName, int result, boolean success) {
    }
}
