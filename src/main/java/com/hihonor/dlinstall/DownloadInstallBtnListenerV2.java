package com.hihonor.dlinstall;

import android.os.Bundle;

/**
 * The download-install button's callbacks with the market's generic button callback added: a type
 * and its data in a bundle (the ads SDK's market-detail button answers come this way).
 */
public interface DownloadInstallBtnListenerV2 extends DownloadInstallBtnListener {
    void onBtnCallback(int type, Bundle bundle);
}
