/*
 * Kotlin function callback for role trial dialogs; its behaviour depends on which constructor
 * built it.
 */
package unnamed;

import android.app.Activity;

import com.wx.desktop.common.dialog.RoleTrialDialogManager;
import com.wx.desktop.core.bean.TrialDialogParam;

import kotlin.jvm.functions.Function1;

public final class TrialDialogCallback implements Function1 {
    public final int kind;
    public final Activity activity;
    public final TrialDialogParam param;

    /**
     * The parameter order selects the mode: activity first gives kind 1, which treats the argument
     * as a Boolean shown result.
     */
    public TrialDialogCallback(Activity activity, TrialDialogParam trialDialogParam) {
        this.kind = 1;
        this.activity = activity;
        this.param = trialDialogParam;
    }

    /**
     * Param first gives kind 0, which treats the argument as a RoleTrialPlanAndInfo and shows the
     * dialog for the saved info.
     */
    public TrialDialogCallback(TrialDialogParam trialDialogParam, Activity activity) {
        this.kind = 0;
        this.param = trialDialogParam;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return RoleTrialDialogManager.showDialogForSavedInfo(this.param, this.activity, (RoleTrialDialogManager.RoleTrialPlanAndInfo) obj);
            // Any kind other than 0 ends here; a non-Boolean argument throws ClassCastException,
            // and a null one throws NullPointerException when unboxed.
            default:
                return RoleTrialDialogManager.onTrialDialogShownResult(this.activity, this.param, ((Boolean) obj).booleanValue());
        }
    }
}
