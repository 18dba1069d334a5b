/*
 * Callback receiving the dismissed dialog and an int which value.
 */
package com.hihonor.adsdk.oversea.base.api.splash;

import android.content.DialogInterface;

import androidx.annotation.Keep;

@Keep
public interface OnFloatVideoDismissListener {
    void onDismiss(DialogInterface dialog, int which);
}
