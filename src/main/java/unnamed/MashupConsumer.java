/*
 * Turns a Consumer callback into a call to one of two static MashupDialogManager handlers. It
 * passes along the dialog, index, resources and list stored at construction, plus the accepted
 * value.
 */
package unnamed;

import android.content.res.Resources;

import com.hihonor.android.thememanager.theme.goldcoins.bean.MashupBean;
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class MashupConsumer implements Consumer {
    public final ArrayList list;
    public final int mode;
    public final MashupDialogManager owner;
    public final Resources resources;
    public final int index;

    public MashupConsumer(MashupDialogManager hwBaseDialog, int index, Resources resources, ArrayList list, int mode) 
	{
        this.mode=mode;
        this.owner = hwBaseDialog;
        this.index = index;
        this.resources = resources;
        this.list = list;
    }


    @Override
    public final void accept(Object obj) 
	{
        // Mode 0 selects the primary handler and any other mode selects the secondary one. A value
        // that is not a MashupBean fails the cast with a ClassCastException.
        switch (this.mode) {
            case 0:
                MashupDialogManager.handlePrimaryMashupBean(this.owner, this.index, this.resources, this.list, (MashupBean) obj);
                return;
            default:
                MashupDialogManager.handleSecondaryMashupBean(this.owner, this.index, this.resources, this.list, (MashupBean) obj);
                return;
        }
    }
}
