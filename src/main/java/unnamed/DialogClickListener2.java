package unnamed;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.thememanager.AccountDialogFragment;
import com.hihonor.android.thememanager.HwThemeManagerActivity;
import com.hihonor.android.thememanager.NetDialogListener;
import com.hihonor.android.thememanager.vip.data.VipState;
import com.hihonor.membercard.ui.webview.BaseWebActivity;
import com.hihonor.membercard.ui.webview.BaseWebActivity$mWebChromeClient$1;

/**
 * Routes a dialog-button click, together with its captured context,
 * to the handler selected by {@link #mode}.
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
            case 0:
                AccountDialogFragment.onNetDialogClick(
                        (AccountDialogFragment) first, (FragmentActivity) second, (NetDialogListener)third, d, w);
                break;

            case 1:
                BaseWebActivity$mWebChromeClient$1.onLocationPromptAgreed((BaseWebActivity)first,(String)second,(BaseWebActivity)third, d, w);
                break;

            // Any mode other than 0 or 1 lands here.
            default:
                HwThemeManagerActivity.onVipCheckDialogAction(
                        (VipState) first, (String) second, (HwThemeManagerActivity) third, d, w);
        }
    }
}
