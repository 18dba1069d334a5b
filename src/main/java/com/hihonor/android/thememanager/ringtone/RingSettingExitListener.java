/*
 * Dialog button handler that closes the owning ring setting activity, logging any exception thrown
 * by finish instead of passing it on.
 */
package com.hihonor.android.thememanager.ringtone;

import android.content.DialogInterface;
import android.os.BadParcelableException;

import unnamed.LogUtil;

/**
 *  Exit ring setting activity dialog listener
 */
final class RingSettingExitListener implements DialogInterface.OnClickListener {
    final RingSettingActivity activity;

    RingSettingExitListener(RingSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * The button pressed is ignored, so every click finishes the activity.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            activity.finish();
        } catch (BadParcelableException exception) {
            LogUtil.error("RingSettingActivity", "RingSettingActivity showMainDialog onClick BadParcelableException");
        } catch (Exception exception) {
            LogUtil.error("RingSettingActivity", "RingSettingActivity showMainDialog onClick Exception");
        }
    }
}
