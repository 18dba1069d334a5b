/*
 * Serves as one dismiss listener class for several unrelated dialogs. The int type, fixed at
 * construction, chooses which class's static dismiss handler receives the dialog, and target is
 * cast to that class. Types 0 to 6 each name a class, and any other value falls through to the
 * last handler.
 */
package unnamed;

import android.content.DialogInterface;

import com.hihonor.adsdk.base.dialog.DateFlowTipActivity;
import com.hihonor.adsdk.oversea.splash.floatvideo.SplashFloatVideoDialog;
import com.hihonor.android.thememanager.logic.recommend.ui.adpop.FeedBackDialog;
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager;
import com.hihonor.gamecenter.attributionsdk.base.plugin.DataFlowTipActivity;
import com.wx.desktop.bathmos.ui.fragment.NativeBathMosFragment;
import com.wx.desktop.bathmos.ui.view.SpriteStatusView;

public final class DismissListenerDispatcher implements DialogInterface.OnDismissListener {
    public final int type;

    public DismissListenerDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Stored as Object, so the type passed in must match the target's class. A mismatch surfaces
     * only at dismiss time, as a ClassCastException.
     */
    public final Object target;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (type) {
            case 0:
                DataFlowTipActivity.onDialogDismissed((DataFlowTipActivity) target, dialog);
                return;
            case 1:
                DateFlowTipActivity.onDialogDismissed((DateFlowTipActivity) target, dialog);
                return;
            case 2:
                MashupDialogManager.onDialogDismissed((MashupDialogManager) target, dialog);
                return;
            case 3:
                FeedBackDialog.onDialogDismissed((FeedBackDialog) target, dialog);
                return;
            case 4:
                NativeBathMosFragment.onDialogDismissed((NativeBathMosFragment) target, dialog);
                return;
            case 5:
                SpriteStatusView.onIniDialogDismissed((SpriteStatusView) target, dialog);
                return;
            case 6:
                SplashFloatVideoDialog.onDialogDismissed((SplashFloatVideoDialog) target, dialog);
                return;
            default:
                // Catches every type outside 0 to 6, including negative values.
                yads.rh0.a((yads.rh0) target, dialog);
                return;
        }
    }
}
