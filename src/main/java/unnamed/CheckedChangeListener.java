/*
 * Checked-change listener whose constructor-given type picks which static MashupDialogManager
 * handler receives every toggle event.
 */
package unnamed;

import android.widget.CompoundButton;

import com.hihonor.android.thememanager.wallpaper.MashupDialogManager;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final int type;

    public CheckedChangeListener(final int i) {
        this.type = i;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        // Only 0 selects the primary handler; any other int, not just 1, selects the secondary
        // one.
        switch (this.type) {
            case 0:
                MashupDialogManager.onPrimaryCheckedChanged(compoundButton, b);
                return;
            default:
                MashupDialogManager.onSecondaryCheckedChanged(compoundButton, b);
        }
    }
}
