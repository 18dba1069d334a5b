/*
 * Handles a click on the default-ringtone row. It checks the row, sets
 * RingtoneHelper.DEFAULT_RINGTONE as the fragment's current URI and clears both follow flags. It
 * then refreshes the list, schedules the ring change and unchecks the notification, silent and,
 * when shown, third-party rows.
 */
package com.hihonor.android.thememanager.ringtone;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class DefaultRingClickListener implements View.OnClickListener {
    final LocalRingFragment fragment;

    DefaultRingClickListener(LocalRingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (!this.fragment.defaultRingCheck.isChecked()) {
            this.fragment.defaultRingCheck.setChecked(true);
        }
        // Choosing the default clears followNotification and the follow-ringtone flag, so neither
        // flag from an earlier notification-item choice carries over.
        this.fragment.currentRingtoneUri = RingtoneHelper.DEFAULT_RINGTONE;
        this.fragment.followNotification = false;
        LocalRingFragment.setFollowRingtone(this.fragment, false);
        this.fragment.notifyDataSetChanged();
        this.fragment.scheduleRingChange();
        // The check box was set just above, so this branch normally runs and leaves the default
        // row as the only checked one.
        if (this.fragment.defaultRingCheck.isChecked()) {
            LocalRingFragment.notificationCheckOf(this.fragment).setChecked(false);
            LocalRingFragment.systemRingCheckOf(this.fragment).setChecked(false);
        }
        // The third-party row is cleared only while it is visible.
        if (this.fragment.thirdRingCheck.getVisibility() == View.VISIBLE) {
            this.fragment.thirdRingCheck.setChecked(false);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
