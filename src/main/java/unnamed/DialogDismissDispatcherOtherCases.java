package unnamed;

import android.content.DialogInterface;

import com.hihonor.adsdk.oversea.base.dialog.DateFlowTipActivity;
import com.hihonor.adsdk.splash.floatvideo.SplashFloatVideoDialog;
import com.hihonor.android.thememanager.theme.ApplyIconFailDialogActivity;
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager;
import com.hihonor.gamecenter.attributionsdk.base.plugin.CancelReserveTipActivity;

import yads.AdDialog;

/**
 * type picks which static handler receives the dismiss. target must be an instance of the class
 * that handler expects, or the cast throws. The cases of DialogDismissDispatcher that nothing of the
 * tree constructs it for; left out of the build (tools/left-out.txt). DialogDismissDispatcher keeps
 * the task-wall sheet's (5).
 */
final class DialogDismissDispatcherOtherCases implements DialogInterface.OnDismissListener {
    public final int type;
    public final Object target;

    DialogDismissDispatcherOtherCases(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int type = this.type;
        Object target = this.target;
        // Types 0 to 6 are mapped explicitly.
        switch (type) {
            case 0:
                ApplyIconFailDialogActivity.onDialogDismissed((ApplyIconFailDialogActivity) target, dialogInterface);
                return;
            case 1:
                CancelReserveTipActivity.handleDismiss((CancelReserveTipActivity) target, dialogInterface);
                return;
            case 2:
                DateFlowTipActivity.handleDismiss((DateFlowTipActivity) target, dialogInterface);
                return;
            case 3:
                MashupDialogManager.onDialogDismissed((MashupDialogManager) target, dialogInterface);
                return;
            case 4:
                MashupDialogManager.onRingDialogDismissed((MashupDialogManager.RingDialogListener) target, dialogInterface);
                return;
            case 6:
                SplashFloatVideoDialog.dispatchDismiss((SplashFloatVideoDialog) target, dialogInterface);
                return;
            // Any other type, including a negative one, falls through to AdDialog, so a target of
            // the wrong class fails here.
            default:
                AdDialog.handleDismiss((AdDialog) target, dialogInterface);
                return;
        }
    }
}
