/*
 * Routes a compound button's checked-state change to one of several static handlers, chosen by an
 * integer kind fixed at construction. The stored target is cast to the type that handler expects
 * and passed on with the button and its new state. One listener class thus serves several screens
 * and a switch widget.
 */
package unnamed;

import android.widget.CompoundButton;

import com.hihonor.android.thememanager.ams.dialog.AmsSignFragment;
import com.hihonor.android.thememanager.logic.label.LabelTabActivity;
import com.hihonor.android.thememanager.mvp.FillScreenDialog;
import com.hihonor.android.thememanager.mvp.FillScreenEuropeDialog;
import com.hihonor.android.thememanager.mvp.FillScreenEuropeDialogForSetting;
import com.hihonor.android.thememanager.mvvm.settings.SettingsAC;
import com.yandex.div.internal.widget.SwitchView;

import kotlin.jvm.functions.Function1;

public final class CheckedChangeListener2 implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the handler: 0 through 5 go to specific screens, and any other value, including
     * negatives, goes to the switch-view callback.
     */
    public final int kind;
    /**
     * Must have the type the kind expects, or the cast in onCheckedChanged throws
     * ClassCastException on the first change.
     */
    public final Object target;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                AmsSignFragment.onSwitchCheckedChanged((AmsSignFragment) obj, compoundButton, isChecked);
                return;
            case 1:
                FillScreenDialog.onCheckedStateChanged((FillScreenDialog) obj, compoundButton, isChecked);
                return;
            case 2:
                FillScreenEuropeDialog.onCheckedStateChanged((FillScreenEuropeDialog) obj, compoundButton, isChecked);
                return;
            case 3:
                FillScreenEuropeDialogForSetting.onPushSwitchChanged((FillScreenEuropeDialogForSetting) obj, compoundButton, isChecked);
                return;
            case 4:
                LabelTabActivity.onLatestSortChecked((LabelTabActivity) obj, compoundButton, isChecked);
                return;
            case 5:
                SettingsAC.onPersonalizationRecommendChecked((SettingsAC) obj, compoundButton, isChecked);
                return;
            // Every kind outside 0..5 lands here, so kind 6 and kind -1 both take this branch and
            // obj must then be a Function1.
            default:
                SwitchView.b((Function1) obj, compoundButton, isChecked);
                return;
        }
    }

    /**
     * Argument order is target first, then kind.
     */
    public CheckedChangeListener2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
