/*
 * Default, empty hooks for setting ringtones from SIM or media-scan broadcasts;
 * HwCustRingtoneSetBySimcardImpl overrides both.
 */
package com.hihonor.android.thememanager.ringtone;

import android.content.Context;
import android.content.Intent;

public class HwCustRingtoneSetBySimcard {

    public void setRingtoneBySimCard(Context context, Intent intent) {
    }

    public void setRingtonesByOpkey(Context context, Intent intent) {
    }
}
