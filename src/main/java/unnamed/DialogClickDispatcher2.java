package unnamed;

import android.content.DialogInterface;

import com.hihonor.android.thememanager.OnlinePreviewBaseActivity;

/**
 * One listener type serves several dialogs; caseId, fixed at construction, picks which static
 * handler receives the click.
 */
// The cases that nothing of the tree constructs this class for stand in DialogClickDispatcher2OtherCases.
public final class DialogClickDispatcher2 implements DialogInterface.OnClickListener {
    public final /* synthetic */ int caseId;

    public /* synthetic */ DialogClickDispatcher2(int i) {
        this.caseId = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Each case passes the dialog and button index through unchanged. Renumbering cases
        // silently reroutes existing listeners to other handlers.
        switch (this.caseId) {
            case 5:
                OnlinePreviewBaseActivity.onPreviewDialogDismiss(dialogInterface, i);
                return;
        }
    }
}
