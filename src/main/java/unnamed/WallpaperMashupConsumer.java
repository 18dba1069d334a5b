/*
 * Consumer that passes a MashupBean, together with the captured dialog manager, id array and flag,
 * to one of two static MashupDialogManager handlers chosen by mode.
 */
package unnamed;

import com.hihonor.android.thememanager.theme.goldcoins.bean.MashupBean;
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager;

import java.util.function.Consumer;

public final class WallpaperMashupConsumer implements Consumer {
    public final MashupDialogManager wallpaper;
    public final int[] ids;
    public final boolean flag;
    public final int mode;

    public WallpaperMashupConsumer(MashupDialogManager wallpaper, int[] ids, boolean flag, int mode) {
        this.mode = mode;
        this.wallpaper = wallpaper;
        this.ids = ids;
        this.flag = flag;
    }

    @Override
    public final void accept(Object mashupBean) {
        int mode = this.mode;
        // An argument that is not a MashupBean throws ClassCastException before either handler
        // runs.
        MashupBean bean = (MashupBean) mashupBean;

        // Only mode 0 selects the primary handler; every other value, negatives included, goes to
        // the secondary one.
        switch (mode) {
            case 0:
                MashupDialogManager.handleMashupPrimary(wallpaper, ids, flag, bean);
                return;
            default:
                MashupDialogManager.handleMashupSecondary(wallpaper, ids, flag, bean);
        }
    }
}
