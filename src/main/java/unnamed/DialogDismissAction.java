/*
 * Dismiss listener that hands the dismissed dialog and the stored handler to one of two static
 * routines, picked by `kind`.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogDismissAction implements DialogInterface.OnDismissListener {
    public final int kind;
    public final yads.xb handler;

    public DialogDismissAction(yads.xb handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:
                yads.ih0.a(handler, dialogInterface);
                return;
            // Every kind other than 0 takes this branch.
            default:
                yads.wb.a(handler, dialogInterface);
                return;
        }
    }
}
