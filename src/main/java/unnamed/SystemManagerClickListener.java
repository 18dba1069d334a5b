/*
 * Sends a click to one of three static SystemManagerFragment handlers, chosen by the action code
 * fixed at construction. Each handler receives the fragment and the clicked view.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.ringtone.SystemManagerFragment;

public final class SystemManagerClickListener implements View.OnClickListener {
    public final int action;
    public final SystemManagerFragment fragment;

    public SystemManagerClickListener(SystemManagerFragment systemManagerFragment, int i) {
        this.action = i;
        this.fragment = systemManagerFragment;
    }

    @Override
    public final void onClick(View view) {
        // 0 selects the existing-ring handler and 1 the default-ring handler. Any other code,
        // including negatives, falls through to the vibrator-setting handler.
        switch (this.action) {
            case 0:
                SystemManagerFragment.onExistingRingClick(this.fragment, view);
                return;
            case 1:
                SystemManagerFragment.onDefaultRingClick(this.fragment, view);
                return;
            default:
                SystemManagerFragment.onVibratorSettingClick(this.fragment, view);
                return;
        }
    }
}
