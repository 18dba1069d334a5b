/*
 * Answers a WebView page's JavaScript alert, confirm and prompt calls with non-cancelable dialogs,
 * and routes file-chooser requests to a picker. Each dialog gets a small click listener that
 * settles the page's JsResult, so the page waits until a button is pressed. For files,
 * onShowFileChooser stores the WebView's callback and starts either the registered launcher or an
 * intent. The chosen URIs later arrive through fileChooserResult, which answers and clears that
 * stored callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;

public class BaseWebChromeClient extends WebChromeClient {

    private static final String TAG = "BaseWebChromeClient";

    /**
     * Request code given to startActivityForResult; the picked files come back to that Activity's
     * onActivityResult under this same code.
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 255160665;
    private ActivityResultLauncher<String> fileChooserLauncher;
    /**
     * The one pending request: set by onShowFileChooser before anything launches, then answered
     * and cleared by fileChooserResult; a later request replaces it.
     */
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * True only for a non-null array holding at least one non-null element: {null, uri} passes,
     * while {} and {null} do not.
     */
    private boolean isValid(Object[] objects) {
        if (objects == null) {
            return false;
        }
        for (Object obj : objects) {
            if (obj != null) {
                return true;
            }
        }
        return false;
    }

    public void fileChooserResult(@Nullable Uri[] uri) {
        // A null, empty or all-null result is delivered as null, which ends the request.
        if (filePathCallback != null) {
            H5LogFacade.debug(TAG, "fileChooserResult: " + Arrays.toString(uri));
            filePathCallback.onReceiveValue(isValid(uri) ? uri : null);
            // Cleared after one answer, so repeated calls do nothing until onShowFileChooser
            // stores a new callback.
            filePathCallback = null;
        }
    }

    /**
     * js 点击 alert
     *
     * @param view webview
     * @param url 网址
     * @param message 消息
     * @param result js结果
     * @return 是否处理
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Context context = view.getContext();
        // Returning false hands the alert back to the WebView's default handling.
        if (context == null) {
            return false;
        }
        // Not cancelable, so the OK button, which confirms the result, is the only way to close
        // the dialog and let the page go on.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new JsAlertClickListener(result))
                .setCancelable(false)
                .create()
                .show();
        return true;
    }

    /**
     * js 点击 confirm
     *
     * @param view webview
     * @param url 网址
     * @param message 消息
     * @param result js结果
     * @return 是否处理
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        Context context = view.getContext();
        if (context == null) {
            return false;
        }
        // One listener serves both buttons and tells them apart by the button id.
        JsConfirmClickListener listener = new JsConfirmClickListener(result);
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .show();
        return true;
    }

    /**
     * js 点击 prompt
     *
     * @param view webview
     * @param url 网址
     * @param title 标题
     * @param defaultValue 默认值
     * @param result js结果
     * @return 是否处理
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String title, String defaultValue,
                              JsPromptResult result) {
        Context context = view.getContext();
        if (context == null) {
            return false;
        }
        EditText editText = new EditText(context);
        editText.setText(defaultValue);
        // Puts the cursor after the default text; skipped for null, which has no length.
        if (defaultValue != null) {
            editText.setSelection(defaultValue.length());
        }
        float density = context.getResources().getDisplayMetrics().density;
        JsPromptClickListener listener = new JsPromptClickListener(result, editText);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .show();

        // These layout settings reach the field only after show(); the sides get margins of 16
        // density-scaled pixels.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = (int) (density * 16.0F);
        layoutParams.setMargins(margin, 0, margin, 0);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        editText.setLayoutParams(layoutParams);
        int padding = (int) (density * 15.0F);
        // The left padding is 5 units less than the other sides, and each term is truncated on its
        // own: at density 1.5 the padding is 22 and the left side is 22 - 7 = 15 pixels.
        editText.setPadding(padding - (int) (density * 5.0F), padding,
                padding, padding);
        return true;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        filePathCallback = valueCallback;
        H5LogFacade.debug(TAG, "onShowFileChooser: acceptTypes=" + Arrays.toString(
                fileChooserParams.getAcceptTypes()));
        if (webView.getContext() instanceof ComponentActivity && fileChooserLauncher != null) {
            fileChooserLauncher.launch("*/*");
        } else {
            Intent intent = fileChooserParams.createIntent();
            openFileChooserActivity(webView.getContext(), intent);
            // A non-Activity context cannot start the picker, so the callback is dropped and false
            // tells the WebView the request was not taken.
            if (!(webView.getContext() instanceof Activity)) {
                filePathCallback = null;
                return false;
            }
        }
        return true;
    }

    public void openFileChooserActivity(Context context, Intent intent) {
        // Only an Activity can receive the result; any other context just logs and starts nothing.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE);
        } else {
            H5LogFacade.debug(TAG, "openFileChooserActivity: context is not Activity");
        }
    }

    /**
     * Must be set before onShowFileChooser for the launcher path to be used; null falls back to
     * the intent.
     */
    public void setFileChooserLauncher(ActivityResultLauncher<String> fileChooserLauncher) {
        this.fileChooserLauncher = fileChooserLauncher;
    }
}
