package unnamed;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.thememanager.AccountDialogFragment;
import com.hihonor.android.thememanager.NetDialogListener;
import com.hihonor.membercard.ui.webview.BaseWebActivity;
import com.hihonor.membercard.ui.webview.BaseWebActivity$mWebChromeClient$1;

/**
 * Routes a dialog-button click, together with its captured context,
 * to the handler selected by {@link #mode}. The cases of DialogClickListener2 whose members the
 * tree lacks; left out of the build (tools/left-out.txt). DialogClickListener2 keeps the default.
 */
final class DialogClickListener2OtherCases implements DialogInterface.OnClickListener {

    public final int   mode;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * mode is the second argument. The three objects must match the types that mode expects.
     */
    DialogClickListener2OtherCases(Object f, int mode, Object s, Object t) {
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

        }
    }
}
