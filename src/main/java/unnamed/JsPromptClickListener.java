/*
 * On the positive button, confirms the stored JsPromptResult with the EditText's text as it is at
 * click time; any other button cancels it.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

final class JsPromptClickListener implements DialogInterface.OnClickListener {
    final JsPromptResult result;
    final EditText editText;

    JsPromptClickListener(JsPromptResult result, EditText editText) {
        this.result = result;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            result.confirm(editText.getText().toString());
        } else {
            result.cancel();
        }
    }
}
