package unnamed;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.hihonor.android.thememanager.diyresource.ThemedIconsSwitchActivity;
import com.hihonor.android.thememanager.logic.label.LabelTabActivity;
import com.hihonor.android.thememanager.theme.NotificationAC;
import com.hihonor.android.thememanager.theme.PersonalAC;

/**
 * The cases of CheckedChangeHandler that nothing of the tree constructs it for: library internals under their R8
 * names (no registry serves them), and app lambdas whose host files now hold them inline. Left out of
 * the build (tools/left-out.txt); CheckedChangeHandler keeps the cases the app reaches (4, default).
 */
final class CheckedChangeHandlerOtherCases implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    /**
     * Stored as KeyEvent.Callback, which both Chip and the activities implement, so one field
     * serves every case.
     */
    public final KeyEvent.Callback target;

    CheckedChangeHandlerOtherCases(KeyEvent.Callback callback, int type) {
        this.type = type;
        this.target = callback;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int type = this.type;
        KeyEvent.Callback callback = this.target;
        // The target must be the class cast in its case; type 5 and above go to
        // ThemedIconsSwitchActivity.
        switch (type) {
            case 0:
                Chip.a((Chip) callback, compoundButton, z);
                return;
            case 1:
                LabelTabActivity.onTopSortChecked((LabelTabActivity) callback, compoundButton, z);
                return;
            case 2:
                NotificationAC.onSwitchChecked((NotificationAC) callback, compoundButton, z);
                return;
            case 3:
                PersonalAC.onSwitchChecked((PersonalAC) callback, compoundButton, z);
                return;
        }
    }
}
