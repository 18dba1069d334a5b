package unnamed;

import android.content.DialogInterface;

import com.hihonor.android.thememanager.logic.web.view.WebFMBottomSheet;

/**
 * type picks which static handler receives the dismiss. target must be an instance of the class
 * that handler expects, or the cast throws.
 */
public final class DialogDismissDispatcher implements DialogInterface.OnDismissListener {
    public final int type;
    public final Object target;

    public DialogDismissDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int type = this.type;
        Object target = this.target;
        // Types 0 to 4, 6 and the default stand in DialogDismissDispatcherOtherCases: nothing of the
        // tree constructs this class for them.
        switch (type) {
            case 5:
                WebFMBottomSheet.handleDismiss((WebFMBottomSheet) target, dialogInterface);
                return;
        }
    }
}
