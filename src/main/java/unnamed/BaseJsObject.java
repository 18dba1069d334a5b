/*
 * Base for objects exposed to a web view's JavaScript bridge. Subclasses supply a JS name, a
 * permission request code and an action to run after the grant. setIWebView must run first,
 * because every accessor reads the weak references it stores to the host and the host's context.
 * requestPermissionsInternal asks the host activity for permissions and logs the request. When the
 * result comes back, interceptPermissionsResult matches its code and runs afterPermissionsGranted.
 * The activity-result, destroy and permission-result hooks do nothing by default.
 */
package unnamed;

import androidx.core.app.ActivityCompat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public abstract class BaseJsObject {
    protected WeakReference<Context> contextRef;
    protected WeakReference<JsWebHost> webViewRef;

    public abstract void afterPermissionsGranted();

    public Activity getActivity() {
        // The host is held weakly and may already be collected, so null is returned instead of
        // dereferencing a cleared reference. Before setIWebView, webViewRef itself is null and
        // this line throws NullPointerException.
        if (this.webViewRef.get() == null) {
            return null;
        }
        return this.webViewRef.get().getActivity();
    }

    @NonNull
    public Context getContext() {
        Activity activity = getActivity();
        // Prefers the host's activity. When there is no host or no activity, it falls back to the
        // weakly held context that setIWebView captured.
        return activity == null ? this.contextRef.get() : activity;
    }

    public JsApiProxy getIJsApiProxy() {
        if (this.webViewRef.get() == null) {
            return null;
        }
        return this.webViewRef.get().getIJsApiProxy();
    }

    public JsWebHost getIWebView() {
        return this.webViewRef.get();
    }

    public abstract String getJsName();

    public abstract int getRequestCode();

    /**
     * Only the code from getRequestCode is claimed. Any result carrying that code runs
     * afterPermissionsGranted, because grant results are not passed in here. Every other code
     * returns false and runs nothing.
     */
    public boolean interceptPermissionsResult(int requestCode) {
        if (requestCode == getRequestCode()) {
            afterPermissionsGranted();
            return true;
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    public void onDestroy() {
    }

    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Needs getActivity to return the live host activity. The same requestCode comes back with the
     * result, where interceptPermissionsResult compares it with getRequestCode.
     */
    protected final void requestPermissionsInternal(int requestCode, String[] permissions) {
        ActivityCompat.requestPermissions(getActivity(), permissions, requestCode);
        // Logs the request code and the list of requested permissions after the request has been
        // issued.
        H5LogFacade.printPermissions(getActivity(), "BaseJsObject", CommonUtils2.buildIntStrings(requestCode, "requestPermissions|\u8bf7\u6c42\u6743\u9650(reqCode=", ")..").append(Arrays.asList(permissions)).toString());
    }

    /**
     * Both references are weak, so this object never keeps the web view or its context alive.
     */
    public void setIWebView(JsWebHost webView) {
        this.contextRef = new WeakReference<>(webView.getContext());
        this.webViewRef = new WeakReference<>(webView);
    }
}
