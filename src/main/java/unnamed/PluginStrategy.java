/*
 * Handles intercepted plugin URLs for a WebView. The query string supplies a plugin id,
 * PluginService is asked for that plugin's latest version, and the answer chooses between the
 * locally installed copy and a remote URL. Loads are posted to the UI thread as tasks. Failures go
 * to the optional H5ErrorListener in strategyCallback, which is also told each URL just before it
 * loads. When the lookup fails or gives nothing usable, the local copy is tried first before an
 * error is reported.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hm.h5.container.H5Exception;
import com.hihonor.hm.plugin.service.PluginService;
import com.hihonor.hm.plugin.service.PluginServiceConfig;
import com.hihonor.hm.plugin.service.async.ErrorResponse;
import com.hihonor.hm.plugin.service.async.PluginServiceReqCallback;
import com.hihonor.hm.plugin.service.bean.PluginInfo;
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO;
import com.hihonor.hm.plugin.service.enums.PluginType;

import java.util.ArrayList;
import java.util.HashMap;

public class PluginStrategy extends BaseStrategy {

    public static final int DEFAULT_CODE = 0;

    static {
        // Sets the static protocolName inherited from the base class once, when this class is
        // initialized.
        protocolName = "plugin";
    }

    private final PluginServiceConfig pluginServiceConfig;

    public PluginStrategy(PluginServiceConfig pluginServiceConfig) {
        this.pluginServiceConfig = pluginServiceConfig;
    }

    /**
     * Static bridge to the private doLoadRemote; it takes the view before the URL, which is the
     * reverse of doLoadRemote's order.
     */
    public static void loadRemoteOnUi(PluginStrategy strategy, WebView webView, String remoteUrl) {
        strategy.doLoadRemote(remoteUrl, webView);
    }

    public static void loadLocalOnUi(PluginStrategy strategy, WebView webView, String localPath) {
        strategy.doLoadLocal(webView, localPath);
    }

    private void downloadPlugin(final PluginVersionResultDTO<? extends PluginInfo> pluginVersionResultDTO) {
        // Wraps the single result in a list, the form that PluginService.downloadPlugin takes.
        ArrayList plugins = new ArrayList<>();
        plugins.add(pluginVersionResultDTO);
        PluginService.downloadPlugin(plugins);
    }

    /**
     * Gets the plugin parameters and parses them into a Map with key-value format.
     *
     * @param pluginUrl plugin url with params
     * @return plugin info attribute map
     * @throws H5Exception may be thrown when invalid params is in the plugin url.
     */
    private HashMap<String, String> getPluginParamsMap(String pluginUrl) throws H5Exception {
        HashMap<String, String> map = new HashMap<>();
        // Only the first '?' splits, so a second '?' stays inside the query text.
        int index = pluginUrl.indexOf("?");
        if (index == -1) {
            throw new H5Exception(H5Exception.PARAM_PARSE_ERROR.intValue(), "no params in plugin url");
        }
        String paramsString = pluginUrl.substring(index + 1);
        String[] params = paramsString.split("&");
        // String.split drops trailing empty strings, so a query made only of '&' characters, such
        // as "&&", yields length 0 and lands here. An empty query yields one empty string instead.
        if (params.length <= 0) {
            throw new H5Exception(H5Exception.PARAM_PARSE_ERROR.intValue(), "invalid connect symbol in plugin url");
        }
        for (String param : params) {
            // Each pair must split into exactly two parts: "id=7" is kept, while "id=", "id" and
            // "a=b=c" are logged and skipped. A repeated key keeps its last value.
            String[] realParam = param.split("=");
            if (realParam.length != 2) {
                H5LogFacade.e("PluginStrategy", "illegal arguments in plugin url");
                continue;
            }
            map.put(realParam[0], realParam[1]);
        }
        return map;
    }

    private void doLoadLocal(WebView webView, String localUrl) {
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        H5LogFacade.d("PluginStrategy", "load local url: file://" + localUrl);
        String url = "file://" + localUrl;
        H5ErrorListener callback = this.strategyCallback;
        if (callback != null) {
            callback.onPrepareLoad(url);
        }
        webView.loadUrl(url);
    }

    private void doLoadRemote(String loadUrl, WebView webView) {
        H5LogFacade.d("PluginStrategy", "load remote url: " + loadUrl + "/index.html");
        // The plugin's remote URL is treated as a directory, and the page loaded is index.html
        // under it.
        loadUrl += "/index.html";
        H5ErrorListener callback = this.strategyCallback;
        if (callback != null) {
            callback.onPrepareLoad(loadUrl);
        }
        webView.loadUrl(loadUrl);
    }

    private void loadLocal(WebView webView, String pluginId) throws H5Exception {
        String pluginLocalPath = PluginService.getPluginAbsPath(pluginId);
        if (pluginLocalPath == null) {
            throw new H5Exception(H5Exception.LOAD_LOCAL_PLUGIN_ERROR.intValue(),
                    "local h5 plugin is null");
        }
        // WebView loads must run on the view's UI thread, so the load is posted rather than done
        // here. A missing local path fails before anything is posted.
        ThreadUtils.postOnUi(new PauseTask(this, 27, webView, pluginLocalPath));
    }

    private void loadRemote(WebView webView, PluginInfo pluginInfo) throws H5Exception {
        // Converts the plugin info to its direct-request form to read the remote URL; a null URL
        // throws before any UI work.
        String remoteUrl = PluginInfo.asDirectRequestPluginInfo(pluginInfo).getRemoteUrl();
        if (remoteUrl == null) {
            throw new H5Exception(H5Exception.LOAD_REMOTE_URL_ERROR.intValue(),
                    "remoteUrl is null");
        }
        ThreadUtils.postOnUi(new AmsSignFragRunnable(this, 18, remoteUrl, webView));
    }

    private void onLoadPluginError(WebView webView, String url, H5Exception h5Ex) {
        H5LogFacade.e("PluginStrategy", h5Ex.toString());
        H5ErrorListener callback = this.strategyCallback;
        if (callback != null) {
            callback.onError(url, h5Ex);
        }
    }

    /**
     * Fallback to the local copy. If that also fails, the error is reported with desAddition
     * appended to say why the fallback ran.
     */
    private void tryLoadLocalForError(WebView webView, String pluginId, String url,
                                      String desAddition) {
        try {
            loadLocal(webView, pluginId);
        } catch (H5Exception h5Ex) {
            onLoadPluginError(webView, url, h5Ex.appendErrorInfo(desAddition));
        }
    }

    @Override
    public void dealWithInterceptAction(WebView view, String url) {
        H5LogFacade.d("PluginStrategy", "dealInterceptAction:" + url);
        try {
            HashMap<String, String> pluginMap = getPluginParamsMap(url);
            // A missing id is reported directly, with no local fallback, since there is nothing to
            // look up.
            final String pluginId = pluginMap.get("id");
            if (pluginId == null) {
                onLoadPluginError(view, url, new H5Exception(
                        H5Exception.PARAM_PARSE_ERROR.intValue(), "pluginId could not be null"));
                return;
            }
            // get latest id info
            PluginService.getLatestPluginVersionById(pluginId,
                    new PluginServiceReqCallback<PluginVersionResultDTO<? extends PluginInfo>>() {
                @Override
                public void onSuccess(@Nullable PluginVersionResultDTO<? extends PluginInfo> pluginVersionResultDTO) {
                    // A null result or a non-H5 plugin type falls back to the local copy.
                    if (pluginVersionResultDTO == null || pluginVersionResultDTO.getPluginType() !=
                            PluginType.H5.getValue()) {
                        tryLoadLocalForError(view, pluginId, url, "pluginInfo is null or not H5 plugin");
                        return;
                    }

                    try {
                        if (pluginVersionResultDTO.getResultCode() == 10) {
                            // result code 10 loads the local plugin
                            loadLocal(view, pluginId);
                        } else {
                            PluginInfo pluginInfo = pluginVersionResultDTO.getUpdatePluginVersionInfo();
                            if (pluginInfo == null) {
                                tryLoadLocalForError(view, pluginId, url, "pluginInfo is null or not H5 plugin");
                                return;
                            }
                            // Requests a download of the update, then shows the page from its
                            // remote URL.
                            downloadPlugin(pluginVersionResultDTO);
                            loadRemote(view, pluginInfo);
                        }
                    } catch (H5Exception h5Ex) {
                        // Errors from loadLocal or loadRemote in this branch are reported without
                        // the local fallback.
                        onLoadPluginError(view, url, h5Ex);
                    }
                }

                @Override
                public void onFailed(@NonNull ErrorResponse errorResponse) {
                    // get plugin info failed
                    String desAddition = "get getLatestPluginVersionById failed:" + errorResponse;
                    tryLoadLocalForError(view, pluginId, url, desAddition);
                }
            });
        } catch (H5Exception h5Ex) {
            // Query parsing errors end here, before any lookup is made.
            onLoadPluginError(view, url, h5Ex);
        }
    }

    @Override
    public WebInterceptor deepCopy() {
        // The copy shares the same config object; this constructor does not set strategyCallback.
        return new PluginStrategy(pluginServiceConfig);
    }

    public PluginServiceConfig getmPluginServiceConfig() {
        return pluginServiceConfig;
    }

    @Override
    public void init(Context context) {
        PluginService.init(context, this.pluginServiceConfig);
    }

    @Override
    public void setStrategyCallback(H5ErrorListener callback) {
        // Every use of this field checks for null first, so passing null turns notifications off.
        this.strategyCallback = callback;
    }
}
