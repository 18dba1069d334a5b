/*
 * Dialog cancel listener that cancels the held WebView JsResult when the dialog is cancelled, so
 * the page's JavaScript dialog call is answered.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsCancelListener implements DialogInterface.OnCancelListener {
    final JsResult jsResult;

    JsCancelListener(JsResult jsResult) {
        this.jsResult = jsResult;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.jsResult.cancel();
    }
}
