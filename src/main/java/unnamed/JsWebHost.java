/*
 * Contract a web page host fulfils so script-bridge code can run JavaScript, reach its Activity
 * and Context, use the API proxy and rule checker, and receive activity and permission results.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface JsWebHost {
    void evaluateJavascript(String str, ValueCallback<String> valueCallback);

    Activity getActivity();

    @NonNull
    Context getContext();

    JsApiProxy getIJsApiProxy();

    H5PermissionChecker getJsRuleManager();

    /**
     * Callers must cope with a null URL.
     */
    @Nullable
    String getUrl();

    void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent);

    void onPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
