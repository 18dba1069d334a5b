/*
 * Dialog button listener that cancels its dialog whenever it is pressed, whatever the value of the
 * clicked button's which argument.
 */
package com.hihonor.android.thememanager.wallpaper;

import android.content.DialogInterface;

final class OnlineWallpaperPreviewLowActivity$CancelClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }

    public OnlineWallpaperPreviewLowActivity$CancelClickListener() {
    }
}
