/*
 * One listener for both dialog buttons: the positive button confirms the stored JsResult, and any
 * other button id, negative or neutral, cancels it.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmClickListener implements DialogInterface.OnClickListener {
    final JsResult result;

    JsConfirmClickListener(JsResult result) {
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            result.confirm();
        } else {
            result.cancel();
        }
    }
}
