/*
 * Handles the two buttons of the dialog that TryOutHelper.checkTimeAuto raises when automatic time
 * is off: either button closes the shared mashup dialog, and the positive one also opens the date
 * settings screen.
 */
package com.hihonor.android.thememanager.tryout;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager;

import unnamed.LogUtil2;

final class TrialDialogListener implements MashupDialogManager.NormalDialogListener {
    @Override // com.hihonor.android.thememanager.wallpaper.MashupDialogManager.NormalDialogListener
    public void onNegativeClick() {
        MashupDialogManager.getInstance().dismissDialog();
    }

    @Override // com.hihonor.android.thememanager.wallpaper.MashupDialogManager.NormalDialogListener
    public void onPositiveClick() {
        MashupDialogManager.getInstance().dismissDialog();
        Intent intent = new Intent();
        // This intent names an action and no component, so some installed activity must handle it;
        // if none does, the failure is logged and nothing else happens.
        intent.setAction("android.settings.DATE_SETTINGS");
        try {
            ActivityUtils.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil2.error("TryOutHelper", "checkTimeAuto ActivityNotFoundException");
        }
    }
}
