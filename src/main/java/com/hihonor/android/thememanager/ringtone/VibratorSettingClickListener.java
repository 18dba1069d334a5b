/*
 * Opens VibratorTypeSelectActivity from LocalRingFragment for request code 122, so the result
 * comes back to the fragment under that code. The intent sends "default" or the fragment's
 * vibratorName as the vibrator type, along with the category, title, SIM label and current
 * ringtone URI as data. For the systemmanager category, it also sends the channel id, package name
 * and enabled flag.
 */
package com.hihonor.android.thememanager.ringtone;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.LogUtil2;

@NBSInstrumented
final class VibratorSettingClickListener implements View.OnClickListener {
    final LocalRingFragment fragment;

    VibratorSettingClickListener(LocalRingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        Intent intent = new Intent(this.fragment.getActivity(), VibratorTypeSelectActivity.class);
        if (LocalRingFragment.isVibratorDefault(this.fragment)) {
            intent.putExtra("vibrator_type", "default");
        } else {
            intent.putExtra("vibrator_type", this.fragment.vibratorName);
        }
        intent.putExtra("app_category", this.fragment.appCategory);
        intent.putExtra("vibrator_title", this.fragment.ringSetType);
        String ringSetType = this.fragment.ringSetType;
        // When ringSetType is null, appCategory is sent as the sim_card value instead, so the
        // extra is filled from one of the two fields.
        intent.putExtra("sim_card", ringSetType == null ? this.fragment.appCategory : ringSetType);
        intent.setData(this.fragment.currentRingtoneUri);
        // The channel, package and enabled extras are added only for this exact category string;
        // other callers never receive them.
        if ("systemmanager".equals(this.fragment.appCategory)) {
            intent.putExtra("channelId", LocalRingFragment.channelIdOf(this.fragment));
            intent.putExtra("packageName", LocalRingFragment.packageNameOf(this.fragment));
            intent.putExtra("vibrator_enable", LocalRingFragment.isVibratorEnabledOf(this.fragment));
        }
        // If no activity can handle the intent, the error is only logged, and the click still ends
        // normally with onClickEventExit.
        try {
            this.fragment.startActivityForResult(intent, 122);
        } catch (ActivityNotFoundException e) {
            LogUtil2.error("LocalRingFragment", "mVibrator ActivityNotFoundException");
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
