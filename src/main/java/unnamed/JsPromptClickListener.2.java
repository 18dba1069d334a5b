/*
 * Dialog button listener that confirms a web page's JavaScript prompt with whatever text is in the
 * EditText when the button is pressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

/**
 * 处理Webview中返回的JsPrompt  (返回前端数据信息，输入框)
 *
 */
final class JsPromptClickListener implements DialogInterface.OnClickListener {
    final JsPromptResult result;

    final EditText input;

    JsPromptClickListener(JsPromptResult promptResult, EditText editText) {
        result = promptResult;
        input = editText;
    }

    /**
     * whichButton is ignored, so any button given this listener confirms the prompt.
     */
    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        String value = input.getText().toString();
        result.confirm(value);
    }
}
