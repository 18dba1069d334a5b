package unnamed;

import android.content.DialogInterface;

import com.hihonor.android.thememanager.HwThemeManagerActivity;
import com.hihonor.android.thememanager.vip.data.VipState;

/**
 * Routes a dialog-button click, together with its captured context,
 * to the handler selected by {@link #mode}. The home screen's VIP reminder (the default) is built;
 * modes 0 and 1 (the account dialog's network prompt, the member card page's location prompt) call
 * members the tree lacks and stand in DialogClickListener2OtherCases.
 */
public final class DialogClickListener2 implements DialogInterface.OnClickListener {

    public final int   mode;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * mode is the second argument. The three objects must match the types that mode expects.
     */
    public DialogClickListener2(Object f, int mode, Object s, Object t) {
        this.mode   = mode;
        this.first  = f;
        this.second = s;
        this.third  = t;
    }

    @Override
    public final void onClick(DialogInterface d, int w) {
        // What first, second and third hold depends on mode. Mismatched objects cause a
        // ClassCastException at click time, not at construction.
        switch (mode) {
            // Any mode other than 0 or 1 lands here.
            default:
                HwThemeManagerActivity.onVipCheckDialogAction(
                        (VipState) first, (String) second, (HwThemeManagerActivity) third, d, w);
        }
    }
}
