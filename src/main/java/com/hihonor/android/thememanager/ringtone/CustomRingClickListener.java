/*
 * Handles a click on the row backed by LocalRingFragment.thirdRingUri. It makes that URI the
 * fragment's current ringtone and checks the row. It then requests audio focus, refreshes the
 * list, schedules the ring change and unchecks the row that SilentRingClickListener checks.
 * Finally it passes the URI to callbackSystemManagerStatic.
 */
package com.hihonor.android.thememanager.ringtone;

import android.media.AudioManager;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class CustomRingClickListener implements View.OnClickListener {
    final LocalRingFragment fragment;

    CustomRingClickListener(LocalRingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // A null view ends the click early, and this return path also calls onClickEventExit.
        if (v == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        this.fragment.currentRingtoneUri = this.fragment.thirdRingUri;
        this.fragment.thirdRingCheck.setChecked(true);
        // The request is skipped only when there is no activity or it is both finishing and
        // destroyed. As AudioManager constants, 2 is STREAM_RING and AUDIOFOCUS_GAIN_TRANSIENT.
        if (!(this.fragment.getActivity() == null || (this.fragment.getActivity().isFinishing() && this.fragment.getActivity().isDestroyed()))) {
            this.fragment.getActivity().getSystemService(AudioManager.class).requestAudioFocus(null, 2, 2);
        }
        this.fragment.notifyDataSetChanged();
        this.fragment.scheduleRingChange();
        if (LocalRingFragment.systemRingCheckOf(this.fragment).isChecked()) {
            LocalRingFragment.systemRingCheckOf(this.fragment).setChecked(false);
        }
        LocalRingFragment.callbackSystemManagerStatic(this.fragment, this.fragment.currentRingtoneUri);
        NBSActionInstrumentation.onClickEventExit();
    }
}
