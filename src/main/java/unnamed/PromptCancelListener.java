/*
 * Dialog click handler that cancels a pending JavaScript prompt result, whichever button was
 * pressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

final class PromptCancelListener implements DialogInterface.OnClickListener {
    final JsPromptResult result;

    PromptCancelListener(JsPromptResult resultChopstick) {
        result = resultChopstick;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
