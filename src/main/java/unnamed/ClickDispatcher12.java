/*
 * Routes a view click to one of four static handlers on MashupDialogManager, chosen by the
 * actionId fixed at construction, so one listener class serves several buttons.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.wallpaper.MashupDialogManager;

public final class ClickDispatcher12 implements View.OnClickListener {
    public final MashupDialogManager owner;
    public final int actionId;

    public ClickDispatcher12(MashupDialogManager owner, int actionId) {
        this.actionId = actionId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        MashupDialogManager mashupDialogManager = this.owner;
        int callSite = this.actionId;
        // actionId 0, 1 and 2 select the first, second and third actions; any other value,
        // negative ones included, falls to onDefaultAction.
        switch (callSite) {
            case 0:
                MashupDialogManager.onFirstAction(mashupDialogManager, view);
                break;
            case 1:
                MashupDialogManager.onSecondAction(mashupDialogManager, view);
                break;
            case 2:
                MashupDialogManager.onThirdAction(mashupDialogManager, view);
                break;
            default:
                MashupDialogManager.onDefaultAction(mashupDialogManager, view);
                break;
        }
    }
}
