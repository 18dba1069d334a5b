/*
 * Routes a popup window's dismissal to one of two handlers, chosen by an integer type fixed at
 * construction, and casts the stored target to the class that type expects.
 */
package unnamed;

import android.widget.PopupWindow;

import com.hihonor.adsdk.base.dialog.InstallNotifyActivity;
import com.hihonor.adsdk.base.dialog.installnotify.b;

public final class DismissListener3 implements PopupWindow.OnDismissListener {
    public final int type;

    public final Object target;

    public DismissListener3(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        int i = this.type;
        Object obj = this.target;
        // Only type 0 reaches InstallNotifyActivity; every other value falls to the default
        // branch, so the target must then be a b instance or the cast throws ClassCastException.
        switch (i) {
            case 0:
                InstallNotifyActivity.a((InstallNotifyActivity) obj);
                return;
            default:
                b.b((b) obj);
                return;
        }
    }
}
