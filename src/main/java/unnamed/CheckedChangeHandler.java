/*
 * Forwards a CompoundButton check change, with the button and its new checked state, to a static
 * handler on the screen object held in target, chosen by type.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.hihonor.android.thememanager.diyresource.ThemedIconsSwitchActivity;
import com.hihonor.android.thememanager.mvvm.settings.SettingsAC;

// The cases that nothing of the tree constructs this class for (0 to 3) stand in CheckedChangeHandlerOtherCases.
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final KeyEvent.Callback target;

    /**
     * Callback comes before type here, the reverse of the field order; target must be the class
     * the chosen case casts to.
     */
    public CheckedChangeHandler(KeyEvent.Callback callback, int type) {
        this.type = type;
        this.target = callback;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int type = this.type;
        KeyEvent.Callback callback = this.target;
        // Type 4 expects a SettingsAC; every other value expects a ThemedIconsSwitchActivity, and
        // a mismatch throws ClassCastException.
        switch (type) {
            case 4:
                SettingsAC.onPushSwitchChecked((SettingsAC) callback, compoundButton, isChecked);
                return;
            default:
                ThemedIconsSwitchActivity.callIconSwitchChanged((ThemedIconsSwitchActivity) callback, compoundButton, isChecked);
                return;
        }
    }
}
