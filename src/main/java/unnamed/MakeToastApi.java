/*
 * JS bridge handler registered under namespace vip and name makeToast. It reads the content string
 * from the message, shows it as a short toast through the application context, then reports
 * success and returns true to mark the call as handled.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.wx.webview.framework.IJsApiFragment;
import com.wx.webview.framework.core.IJsApiCallback;
import com.wx.webview.framework.core.JsApiObject;

import java.util.Objects;

public class MakeToastApi extends BaseJsApi {

    public MakeToastApi() {
        super("vip", "makeToast");
    }

    @Override
    public boolean intercept(@NonNull IJsApiFragment fragment, @NonNull JsApiObject message, @NonNull IJsApiCallback callback) throws Throwable {
        String content = message.getString("content");
        // requireNonNull throws when the fragment has no activity, and in that case onSuccess is
        // never reached.
        makeToast(Objects.requireNonNull(fragment.getActivity()).getApplicationContext(), content);
        onSuccess(callback);
        return true;
    }

    public void makeToast(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }
}
