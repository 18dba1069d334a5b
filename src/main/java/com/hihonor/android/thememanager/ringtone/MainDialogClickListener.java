/*
 * Handles the positive choice in the ringtone activity's main dialog. A ringtone already stored
 * locally is applied at once and the activity is closed; otherwise the file is fetched, after a
 * data-usage dialog when the device is on a mobile connection. The confirm dialog is dismissed on
 * every path.
 */
package com.hihonor.android.thememanager.ringtone;

import android.content.DialogInterface;
import android.os.BadParcelableException;

import com.hihonor.android.thememanager.common.ThemeHelper;

import unnamed.LogUtil2;
import unnamed.NetWorkUtil;

final class MainDialogClickListener implements DialogInterface.OnClickListener {
    MainDialogClickListener(RingSettingActivity ringSettingActivity) {
        this.activity = ringSettingActivity;
    }
    
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        RingSettingActivity ringSettingActivity = this.activity;
        if (RingSettingActivity.hasLocalRingFile(ringSettingActivity)) {
            // The path is ringtoneDir plus the song name plus ".mp3", so a song named Rain
            // resolves to ringtoneDir + "Rain.mp3".
            ringSettingActivity.setRingtone(RingSettingActivity.ringtoneDir + RingSettingActivity.getRingToneBean(ringSettingActivity).getSongName() + ".mp3");
            // Failures while finishing are only logged, so the dismissal below still runs.
            try {
                ringSettingActivity.finish();
            } catch (BadParcelableException unused) {
                LogUtil2.error("RingSettingActivity", "RingSettingActivity showMainDialog onClick BadParcelableException");
            } catch (Exception unused2) {
                LogUtil2.error("RingSettingActivity", "RingSettingActivity showMainDialog onClick Exception");
            }
        } else if (NetWorkUtil.isMobileConnected(ringSettingActivity)) {
            RingSettingActivity.setTrafficDialog(ringSettingActivity, RingSettingActivity.createTrafficDialog(ringSettingActivity));
            ThemeHelper.setTransparencyType(RingSettingActivity.getTrafficDialog(ringSettingActivity));
            RingSettingActivity.getTrafficDialog(ringSettingActivity).show();
        } else {
            ringSettingActivity.getUrlAndDownload();
        }
        ThemeHelper.safeDismissDialog(RingSettingActivity.getConfirmDialog(ringSettingActivity));
    }
    
    final RingSettingActivity activity;
}
