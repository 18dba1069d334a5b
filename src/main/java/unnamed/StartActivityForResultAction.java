/*
 * Deferred action that starts an activity for a result with the stored request code when execute
 * runs.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

final class StartActivityForResultAction extends PendingActionBase {
    final Activity activity;
    final Intent intent;
    final int requestCode;

    StartActivityForResultAction(Activity activity2, Intent intent2, int i) {
        super();
        this.intent = intent2;
        this.activity = activity2;
        this.requestCode = i;
    }

    @Override // unnamed.PendingActionBase
    public final void execute() {
        Intent intent2 = this.intent;
        // With a null intent, execute does nothing at all.
        if (intent2 != null) {
            this.activity.startActivityForResult(intent2, this.requestCode);
        }
    }
}
