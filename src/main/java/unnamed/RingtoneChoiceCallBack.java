package unnamed;

import com.hihonor.android.thememanager.ringtone.RingtoneThemeDialogFragment;
import com.hihonor.android.thememanager.ringtone.RingtoneThemePreviewActivity;

/**
 * The choice of the ringtone theme dialog handed to its owner, chosen by kind: 1 is the ringtone
 * theme preview (which card gets the ringtone).
 */
public final class RingtoneChoiceCallBack implements RingtoneThemeDialogFragment.ChoiceListener {
    private final Object target;

    private final int kind;

    public RingtoneChoiceCallBack(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(int type) {
        if (kind == 1) {
            RingtoneThemePreviewActivity.runRingtoneChoice((RingtoneThemePreviewActivity) target, type);
        }
    }
}
