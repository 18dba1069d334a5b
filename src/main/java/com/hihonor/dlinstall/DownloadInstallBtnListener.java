package com.hihonor.dlinstall;

/**
 * The app market's download-install button callbacks: a tap on the button, a change of the
 * reservation (booking) state, and the result of opening the installed app.
 */
public interface DownloadInstallBtnListener {
    void onClickDownloadInstallBtn(String pkgName, int channel, int btnType);

    void onBookStatusChanged(String pkgName, int status);

    void onOpenApp(String pkgName, int channel, boolean success);
}
