/*
 * Forwards a view's key events to one of two static handlers, chosen by an integer tag fixed at
 * construction: tag 0 goes to the force-update dialog's back-key handler, and every other tag goes
 * to the web fragment's key handler.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.wx.desktop.common.appupdate.ForceUpdateDialog;
import com.wx.desktop.web.view.WebPlusWebExtFragment;

public final class DialogKeyListener implements View.OnKeyListener {

    public final int kind;
    public final Object owner;

    public DialogKeyListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        int kind = this.kind;
        Object owner = this.owner;
        // kind selects which owner type handles the key event
        switch (kind) {
            case 0:
                return ForceUpdateDialog.onBackKeyEvent((ForceUpdateDialog) owner, view, i, keyEvent);
            // Any kind other than 0 reaches this branch, so the owner must then be a
            // WebPlusWebExtFragment or the cast throws ClassCastException.
            default:
                return WebPlusWebExtFragment.onKeyEvent((WebPlusWebExtFragment) owner, view, i, keyEvent);
        }
    }
}
