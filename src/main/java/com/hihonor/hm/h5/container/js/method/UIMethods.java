/*
 * Implements the JavaScript bridge methods of the "ui" namespace, which change the hosting page's
 * title bar and loading view and show toasts. Title-bar and loading calls are forwarded to
 * getIJsApiProxy() and fail through callbackFailOther when no proxy is available; toast works
 * directly on the application context.
 */
package com.hihonor.hm.h5.container.js.method;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.google.auto.service.AutoService;
import com.hihonor.hm.h5.container.annotation.TargetJsGroup;
import com.hihonor.hm.h5.container.js.BaseJsMethod;

import org.json.JSONObject;

@Keep
@AutoService(BaseJsMethod.class)
public class UIMethods extends BaseJsMethod {

    @Override
    public String getNamespace() {
        return "ui";
    }

    @TargetJsGroup({"HONOR", "HONOR_GUEST", "EXTERNAL"})
    public void setTitleBar(JSONObject object) {
        String msg = object.optString("text", "");
        String textColor = object.optString("textColor", "");
        String backgroundColor = object.optString("backgroundColor", "");
        String darkModeTextColor = object.optString("darkModeTextColor", "");
        // The older "deepMode…" keys are read only when the "darkMode…" key is missing or empty,
        // so "darkMode…" wins when both are present.
        if (TextUtils.isEmpty(darkModeTextColor)) {
            darkModeTextColor = object.optString("deepModeTextColor", "");
        }
        String darkModeBackgroundColor = object.optString("darkModeBackgroundColor", "");
        if (TextUtils.isEmpty(darkModeBackgroundColor)) {
            darkModeBackgroundColor = object.optString("deepModeBackgroundColor", "");
        }
        // Zero is passed to the proxy for every colour that was not supplied.
        int textColorParsed = 0;
        int backgroundColorParsed = 0;
        int darkModeTextColorParsed = 0;
        int darkModeBackgroundColorParsed = 0;
        if (!TextUtils.isEmpty(textColor)) {
            textColorParsed = Color.parseColor(textColor);
        }
        if (!TextUtils.isEmpty(backgroundColor)) {
            backgroundColorParsed = Color.parseColor(backgroundColor);
        }
        if (!TextUtils.isEmpty(darkModeTextColor)) {
            darkModeTextColorParsed = Color.parseColor(darkModeTextColor);
        }
        if (!TextUtils.isEmpty(darkModeBackgroundColor)) {
            darkModeBackgroundColorParsed = Color.parseColor(darkModeBackgroundColor);
        }
        if (getIJsApiProxy() != null) {
            getIJsApiProxy().setTitleBar(msg, textColorParsed, backgroundColorParsed, darkModeTextColorParsed, darkModeBackgroundColorParsed);
            callbackSuccess();
        } else {
            callbackFailOther("set fail, jsapi proxy is null");
        }
    }

    @TargetJsGroup({"HONOR", "HONOR_GUEST", "EXTERNAL"})
    public void setTitleBarVisible(JSONObject object) {
        // A missing "visible" reads as false, so a call without it hides the title bar.
        boolean visible = object.optBoolean("visible", false);
        if (getIJsApiProxy() != null) {
            getIJsApiProxy().setTitleBarVisible(visible);
            callbackSuccess();
        } else {
            callbackFailOther("set fail, jsapi proxy is null");
        }
    }

    @TargetJsGroup({"HONOR", "HONOR_GUEST", "EXTERNAL"})
    public void showLoading(JSONObject object) {
        // A missing "isShow" reads as false, which hides the loading view.
        boolean isShow = object.optBoolean("isShow", false);
        if (getIJsApiProxy() != null) {
            getIJsApiProxy().showLoadingView(isShow);
            callbackSuccess();
        } else {
            callbackFailOther("set fail, jsapi proxy is null");
        }
    }

    @TargetJsGroup({"HONOR", "HONOR_GUEST", "EXTERNAL"})
    public void toast(JSONObject object) {
        String msg = object.optString("msg", "");
        int type = object.optInt("type", 0);
        // "enableLongTimeDisplay" true selects LENGTH_LONG; otherwise LENGTH_SHORT is used.
        int duration = object.optBoolean("enableLongTimeDisplay", false) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        if (TextUtils.isEmpty(msg)) {
            callbackFailure("msg is null");
            return;
        }
        // Only type 0 shows a plain toast; any other type fails. The application context keeps the
        // toast independent of the activity's lifecycle.
        if (type == 0) {
            Toast.makeText(getContext().getApplicationContext(), msg, duration).show();
            callbackSuccess();
        } else {
            callbackFailure("unSupport type or developing");
        }
    }
}
