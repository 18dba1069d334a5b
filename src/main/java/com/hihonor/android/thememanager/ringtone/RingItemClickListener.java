/*
 * Handles a click on the notification item row. It copies the URI and both follow flags from the
 * fragment's notification info into the fragment's current state. It then refreshes the list and
 * schedules the ring change. Last, it unchecks the silent, default and visible third-party rows so
 * only this row stays checked.
 */
package com.hihonor.android.thememanager.ringtone;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class RingItemClickListener implements View.OnClickListener {
    final LocalRingFragment fragment;

    RingItemClickListener(LocalRingFragment fragment) {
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
        if (!LocalRingFragment.notificationCheckOf(this.fragment).isChecked()) {
            LocalRingFragment.notificationCheckOf(this.fragment).setChecked(true);
        }
        // All three values come from the same notification info object, so the current URI,
        // followNotification and the follow-ringtone flag always describe one item together.
        this.fragment.currentRingtoneUri = LocalRingFragment.notificationInfoOf(this.fragment).uri;
        this.fragment.followNotification = LocalRingFragment.notificationInfoOf(this.fragment).isNotification;
        LocalRingFragment.setFollowRingtone(this.fragment, LocalRingFragment.notificationInfoOf(this.fragment).isRingtone);
        this.fragment.notifyDataSetChanged();
        this.fragment.scheduleRingChange();
        if (LocalRingFragment.systemRingCheckOf(this.fragment).isChecked()) {
            LocalRingFragment.systemRingCheckOf(this.fragment).setChecked(false);
        }
        if (this.fragment.defaultRingCheck.isChecked()) {
            this.fragment.defaultRingCheck.setChecked(false);
        }
        // The third-party row is cleared only while shown.
        if (this.fragment.thirdRingCheck.getVisibility() == View.VISIBLE) {
            this.fragment.thirdRingCheck.setChecked(false);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
