/*
 * Handles a click on the row that selects no ringtone. It checks that row, stores a null current
 * URI and clears both follow flags. It then requests audio focus, refreshes and schedules the ring
 * change, and clears the notification and default rows. Finally it reports the null URI through
 * callbackSystemManagerStatic.
 */
package com.hihonor.android.thememanager.ringtone;

import android.media.AudioManager;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class SilentRingClickListener implements View.OnClickListener {
    final LocalRingFragment fragment;

    SilentRingClickListener(LocalRingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }


        if (!LocalRingFragment.systemRingCheckOf(this.fragment).isChecked()) {
            LocalRingFragment.systemRingCheckOf(this.fragment).setChecked(true);
        }


        // A null URI is how silence is represented in the fragment's current ringtone; both follow
        // flags are cleared with it.
        this.fragment.currentRingtoneUri = null;
        this.fragment.followNotification = false;
        LocalRingFragment.setFollowRingtone(this.fragment, false);


        // The request is skipped only when there is no activity or it is both finishing and
        // destroyed. The arguments 2, 2 are STREAM_RING and AUDIOFOCUS_GAIN_TRANSIENT.
        if (!(this.fragment.getActivity() == null || (this.fragment.getActivity().isFinishing() && this.fragment.getActivity().isDestroyed()))) {
            this.fragment.getActivity().getSystemService(AudioManager.class).requestAudioFocus(null, 2, 2);
        }

        this.fragment.notifyDataSetChanged();
        this.fragment.scheduleRingChange();


        // The default row is cleared only inside this branch, that is, only when the notification
        // row was checked.
        if (LocalRingFragment.notificationCheckOf(this.fragment).isChecked()) {
            LocalRingFragment.notificationCheckOf(this.fragment).setChecked(false);
            this.fragment.defaultRingCheck.setChecked(false);
        }

        // The callback receives null here, after the row states have been updated.
        LocalRingFragment.callbackSystemManagerStatic(this.fragment, this.fragment.currentRingtoneUri);
        NBSActionInstrumentation.onClickEventExit();
    }
}
