/*
 * The fragment's lifecycle drives the page bridge. onCreateView asks the subclass for its layout,
 * then attaches clients and creates a WebViewManager only when a WebView was supplied. onResume,
 * onPause, onSaveInstanceState and onDestroyView forward to that manager while it exists.
 * Permission requests go through a launcher registered in onCreate and come back as LiveData.
 * Activity results reach their waiting observers by request code.
 */
package com.wx.webview.framework.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.webview.framework.IJsApiFragment;
import com.wx.webview.framework.IWaitForResultObserver;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LayoutHolder;
import unnamed.Result3;

/**
 * Base fragment of the web container. A subclass builds its views in handleCreateView; this class
 * then sets the WebView clients, binds the JS bridge (WebViewManager) and serves the JS API
 * handlers as their IJsApiFragment host. The page URI comes in the "$webext_fragment_uri" argument.
 */
public abstract class WebViewFwFragment extends Fragment implements IJsApiFragment {
    private static final String TAG = "WebViewFwFragment";
    /**
     * WebViewActivity reads an intent extra under this same key, and the Builder stores the URI
     * under it in the arguments.
     */
    public static final String KEY_FRAGMENT_URI = "$webext_fragment_uri";

    private WebView webView;
    private WebViewManager webViewManager;
    private ActivityResultLauncher<String[]> permissionLauncher;
    /**
     * LiveData of the pending permission request; handleActivityResult clears it after one answer,
     * and a new request replaces it.
     */
    private MutableLiveData<Result3<JSONObject>> permissionResult;
    /**
     * Observers waiting for activity results, keyed by request code; each is removed when its
     * result arrives.
     */
    private final SparseArray<IWaitForResultObserver> resultObservers = new SparseArray<>();

    /**
     * Lays out the page: the subclass hands its root view, its WebView and a status layer to the
     * holder. A holder without a WebView gets no clients and no bridge.
     */
    protected abstract void handleCreateView(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState,
                                             @NonNull LayoutHolder viewReceiver);

    /**
     * A subclass may return null; onCreateView then falls back to this default client.
     */
    @Nullable
    protected BaseWebViewClient onCreateWebViewClient() {
        return new BaseWebViewClient(this);
    }

    @Nullable
    protected WebProChromeClient onCreateWebChromeClient() {
        return new WebProChromeClient(this);
    }

    @Nullable
    public Uri getUri() {
        // Null when the fragment has no arguments or no URI was stored.
        return getArguments() == null ? null : getArguments().getParcelable(KEY_FRAGMENT_URI);
    }

    @Nullable
    @Override
    public String getProductId() {
        return null;
    }

    /**
     * True when the host keeps no fragment stack, or this fragment is the top of it.
     */
    public boolean isTop() {
        FragmentActivity activity = getActivity();
        if (activity instanceof IFragmentHost) {
            // Compared by identity: the host's topmost web fragment must be this very instance.
            return ((IFragmentHost) activity).top() == this;
        }
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result launcher has to be registered before the fragment starts, so it is created
        // here and not at request time.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                result -> handleActivityResult(this, result));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LayoutHolder holder = new LayoutHolder();
        handleCreateView(container, savedInstanceState, holder);
        // Clients and bridge are set up only when a WebView was supplied; that is why every later
        // manager call checks for null.
        webView = holder.getWebView();
        if (webView != null) {
            BaseWebViewClient client = onCreateWebViewClient();
            webView.setWebViewClient(client != null ? client : new BaseWebViewClient(this));
            WebProChromeClient chromeClient = onCreateWebChromeClient();
            webView.setWebChromeClient(chromeClient != null ? chromeClient : new WebProChromeClient(this));
            webViewManager = new WebViewManager(this);
            // The manager receives the arguments, which hold the URI, and the saved state bundle
            // that onSaveInstanceState may have filled.
            webViewManager.onCreate(webView, getArguments(), savedInstanceState);
        }
        return holder.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webViewManager != null) {
            webViewManager.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webViewManager != null) {
            webViewManager.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Hosts other than WebViewActivity always save; WebViewActivity can turn saving off with
        // setWebViewToSaveInstanceState.
        boolean save = !(getActivity() instanceof WebViewActivity)
                || ((WebViewActivity) getActivity()).isWebViewToSaveInstanceState();
        if (webViewManager != null && save) {
            webViewManager.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        // The manager is destroyed and dropped before super, so a later page or lifecycle hook
        // finds it null and does nothing.
        if (webViewManager != null) {
            webViewManager.onDestroy();
            webViewManager = null;
        }
        // With the WebView cleared, callJsFunction returns early and getWebView gives null once
        // the view is gone.
        webView = null;
        super.onDestroyView();
    }

    /**
     * Of the page hooks, only page start is forwarded to the manager; the others are empty here
     * and left to subclasses.
     */
    public void onPageStarted() {
        if (webViewManager != null) {
            webViewManager.onPageStarted();
        }
    }

    public void onPageFinished() {
    }

    public void onPageCommitVisible() {
    }

    public void onReceivedError(int errorCode, @Nullable String description) {
    }

    public void onReceivedSslError(@Nullable SslErrorHandler handler, @Nullable SslError error) {
        // Loading stops on an SSL error, as the WebView's default client does.
        if (handler != null) {
            handler.cancel();
        }
    }

    public void onProgressChanged(int newProgress) {
    }

    public void onReceivedIcon(@Nullable Bitmap favicon) {
    }

    public void onReceivedTitle(@Nullable String title) {
    }

    /**
     * Title bar setting asked for by the page; this container has no title bar, so the page is
     * answered unsupported. Subclasses with a title bar override it.
     */
    public void setClientTitle(JsApiObject apiObject, IJsApiCallback callback) {
        JsApiResponse.invokeUnsupported(callback);
    }

    /**
     * Calls window.name(args) in the page when the page defines it.
     */
    public void callJsFunction(@Nullable String name, @Nullable JSONObject args) {
        if (webView == null || name == null) {
            return;
        }
        // Example: name "onShow" with {"a":1} gives
        // javascript:if(window.onShow){window.onShow({"a":1})}; null args call the function with
        // no argument.
        String js = "javascript:if(window." + name + "){window." + name + "(" + (args == null ? "" : args.toString()) + ")}";
        // No result callback is passed, so the function's return value is discarded.
        webView.evaluateJavascript(js, null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends WebView> T getWebView(@NonNull Class<T> clazz) {
        // Null when no WebView exists or it is not an instance of the requested class.
        return clazz.isInstance(webView) ? (T) webView : null;
    }

    @NonNull
    @Override
    public LiveData<Result3<JSONObject>> requestPermission(@NonNull String[] permissions) {
        MutableLiveData<Result3<JSONObject>> liveData = new MutableLiveData<>();
        permissionResult = liveData;
        // Needs onCreate to have run, since the launcher is made there; the answer comes back
        // through handleActivityResult.
        permissionLauncher.launch(permissions);
        return liveData;
    }

    /**
     * Delivers the permission answer: data maps each permission to whether it was granted, and the
     * result succeeds only when all were.
     */
    public static void handleActivityResult(WebViewFwFragment fragment, Map<String, Boolean> result) {
        MutableLiveData<Result3<JSONObject>> liveData = fragment.permissionResult;
        // An answer with no pending request, already delivered or never made, is dropped.
        if (liveData == null) {
            return;
        }
        // Cleared before delivery, so each request gets one value.
        fragment.permissionResult = null;
        JSONObject data = new JSONObject();
        boolean allGranted = true;
        try {
            for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                // A null value for a permission counts as denied.
                boolean granted = Boolean.TRUE.equals(entry.getValue());
                data.put(entry.getKey(), granted);
                // Example: {CAMERA: true, RECORD_AUDIO: false} gives data with both keys,
                // allGranted false and message "denied"; an empty map leaves allGranted true.
                allGranted &= granted;
            }
        } catch (JSONException e) {
            // On a JSON failure the data gathered so far is still delivered with the flag computed
            // up to that point.
            ModuleSharedComponents.logger.e(TAG, "handleActivityResult", e);
        }
        liveData.setValue(new Result3<>(allGranted, data, allGranted ? "granted" : "denied"));
    }

    @Override
    public void startActivityForResult(@NonNull Intent intent, int requestCode, @NonNull IWaitForResultObserver observer) {
        // A later request with the same code replaces the earlier observer.
        resultObservers.put(requestCode, observer);
        // Started from the fragment, so the result comes back to onActivityResult below.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with a code no observer registered for only reach super.
        IWaitForResultObserver observer = resultObservers.get(requestCode);
        if (observer != null) {
            // Removed before the call, so each observer fires once.
            resultObservers.remove(requestCode);
            observer.onResult(resultCode, data);
        }
    }

    @Override
    public void addLifecycleObserver(@NonNull LifecycleObserver observer) {
        getLifecycle().addObserver(observer);
    }

    @Override
    public void removeLifecycleObserver(@NonNull LifecycleObserver observer) {
        getLifecycle().removeObserver(observer);
    }

    /**
     * Makes a web fragment of a given class for a URI, with extra arguments.
     */
    public static class Builder {
        private final Bundle bundle = new Bundle();

        public Builder addBundle(@Nullable Bundle ext) {
            if (ext != null) {
                // Extras are copied first; setUri afterwards overrides any URI key the extras
                // carried, the order WebViewActivity uses.
                bundle.putAll(ext);
            }
            return this;
        }

        public Builder setUri(@Nullable Uri uri) {
            // A null URI is stored as a null entry, so getUri returns null.
            bundle.putParcelable(KEY_FRAGMENT_URI, uri);
            return this;
        }

        public WebViewFwFragment build(@NonNull FragmentActivity activity, @NonNull Class<?> fragmentClass) {
            // The activity's FragmentFactory creates the class; with the default factory it needs
            // a public no-argument constructor.
            Fragment fragment = activity.getSupportFragmentManager().getFragmentFactory()
                    .instantiate(activity.getClassLoader(), fragmentClass.getName());
            fragment.setArguments(bundle);
            // The cast throws ClassCastException when the class is not a WebViewFwFragment;
            // WebViewActivity checks this before calling.
            return (WebViewFwFragment) fragment;
        }
    }
}
