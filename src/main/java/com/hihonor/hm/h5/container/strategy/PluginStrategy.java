/*
 * Turns intercepted "plugin" protocol URLs into H5 plugin pages served by the singleton
 * PluginService. dealInterceptAction reads the id query parameter and asks the service for the
 * latest version of that plugin. It then either loads the installed copy from a local file path,
 * or starts a download while showing the remote index.html. Every failure path ends in
 * onLoadPluginError, which shows a toast and finishes the host Activity on the UI thread.
 */
package com.hihonor.hm.h5.container.strategy;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hm.plugin.service.PluginService;
import com.hihonor.hm.plugin.service.PluginServiceConfig;
import com.hihonor.hm.plugin.service.async.ErrorResponse;
import com.hihonor.hm.plugin.service.async.PluginServiceReqCallback;
import com.hihonor.hm.plugin.service.bean.PluginInfo;
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO;
import com.hihonor.hm.plugin.service.enums.PluginType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.LogUtil;
import unnamed.ThreadUtils;
import unnamed.WebInterceptor;

/**
 * Loading Strategy for Plugin
 */
public class PluginStrategy extends BaseStrategy {

    private static final String LOG_TAG = "PluginStrategy";

    /**
     * Result code from the version query meaning the installed copy should be shown instead of a
     * remote one.
     */
    private static final Integer LOCAL_LOAD_CODE = 10;

    {
        // Instance initializer, so every instance, including those made by deepCopy, carries the
        // "plugin" protocol name.
        protocolName = "plugin";
    }

    private final PluginServiceConfig config;

    /**
     * Constructor with argument
     *
     * @param config pluginService config
     */
    public PluginStrategy(PluginServiceConfig config) {
        super();
        this.config = config;
    }

    /**
     * The service downloads in batches, so the single result is wrapped in a one-element list.
     */
    private void downloadPlugin(PluginVersionResultDTO<PluginInfo> updateResult) {
        List<PluginVersionResultDTO<PluginInfo>> taskInfos = new ArrayList<>();
        taskInfos.add(updateResult);

        PluginService pluginService = PluginService.INSTANCE;
        PluginService.downloadPlugin(taskInfos);
    }

    /**
     * Splits the query into key/value pairs; for "...?id=abc&v=2" the map is {id=abc, v=2}, a pair
     * like "a=b=c" or "flag" is logged and skipped, a repeated key keeps its last value, and a URL
     * without "?" yields an empty map.
     */
    private HashMap<String, String> getPluginParamsMap(String url) {
        HashMap<String, String> map = new HashMap<>();

        int index = url.indexOf("?");
        if (index == -1) {
            LogUtil.e(LOG_TAG, "no params in plugin url");
        } else {
            String[] params = url.substring(index + 1).split("&");
            if (params.length > 0) {
                for (String param : params) {
                    String[] value = param.split("=");
                    if (value.length != 2) {
                        LogUtil.e(LOG_TAG, "illegal arguments in plugin url");
                    } else {
                        map.put(value[0], value[1]);
                    }
                }
            } else {
                LogUtil.e(LOG_TAG, "invalid connect symbol in plugin url");
            }
        }
        return map;
    }

    /**
     * Throws LoadPluginException when the service reports no installed path, so the caller falls
     * through to its error handling.
     */
    private void loadLocal(final WebView view, String pluginId) throws LoadPluginException {
        final String localPluginPath = PluginService.INSTANCE.getPluginAbsPath(pluginId);
        if (localPluginPath == null) {
            LogUtil.e(LOG_TAG, "local h5 plugin is null");
            throw new LoadPluginException();
        }
        LogUtil.d(LOG_TAG, "file://" + localPluginPath);

        ThreadUtils.postOnUi(() -> {
            // allow loading local plugin
            view.getSettings().setAllowFileAccess(true);
            view.getSettings().setAllowContentAccess(true);
            LogUtil.d(LOG_TAG, "load local url: " + "file://" + localPluginPath);
            view.loadUrl("file://" + localPluginPath);
        });
    }

    /**
     * The remote URL is treated as a base directory, so "base" is loaded as "base/index.html"; a
     * missing URL throws LoadPluginException instead.
     */
    private void loadRemote(final WebView view, PluginInfo pluginInfo) throws LoadPluginException {
        final String url = PluginInfo.asDirectRequestPluginInfo(pluginInfo).getRemoteUrl();
        if (url == null) {
            LogUtil.e(LOG_TAG, "remoteUrl is null");
            throw new LoadPluginException();
        }

        // load remote H5plugin
        ThreadUtils.postOnUi(() -> {
            LogUtil.d(LOG_TAG, "load remote url: " + url + "/index.html");
            view.loadUrl(url + "/index.html");
        });
    }

    /**
     * Runs on the UI thread because both the toast and finish touch the UI; finish is skipped when
     * the WebView's context is not an Activity.
     */
    private void onLoadPluginError(WebView view, String url) {
        ThreadUtils.postOnUi(() -> {
            Toast.makeText(view.getContext(), "URL load fail:" + url, Toast.LENGTH_SHORT).show();
            if (view.getContext() instanceof Activity) {
                ((Activity) view.getContext()).finish();
            }
        });
    }

    @Override
    public void dealInterceptAction(final WebView view, String url) {
        LogUtil.d(LOG_TAG, "dealInterceptAction:" + url);
        // Without an id there is nothing to look up, so the error path runs without calling the
        // service.
        final String pluginId = getPluginParamsMap(url).get("id");
        if (pluginId == null) {
            LogUtil.e(LOG_TAG, "pluginId could not be null");
            onLoadPluginError(view, url);
            return;
        }

        PluginService.INSTANCE.getLatestPluginVersionById(pluginId, new PluginServiceReqCallback<PluginVersionResultDTO<PluginInfo>>() {
            @Override
            public void onFailed(@NonNull ErrorResponse error) {
                LogUtil.e(LOG_TAG, error.toString());
                onLoadPluginError(view, url);
            }

            @Override
            public void onSuccess(@Nullable PluginVersionResultDTO<PluginInfo> updateResult) {
                // Only non-null results of H5 type are loaded; anything else ends in the error
                // path.
                if (updateResult != null && updateResult.getPluginType() == PluginType.H5.getValue()) {
                    try {
                        if (updateResult.getResultCode() == LOCAL_LOAD_CODE) {
                            // load local plugin
                            loadLocal(view, pluginId);
                        } else {
                            // Without update info there is no remote URL to show; otherwise the
                            // download is started and the remote page is loaded at once.
                            if (updateResult.getUpdatePluginVersionInfo() != null) {
                                // download plugin, then load the remote url
                                downloadPlugin(updateResult);
                                loadRemote(view, updateResult.getUpdatePluginVersionInfo());
                            } else {
                                onLoadPluginError(view, url);
                            }
                        }
                    } catch (LoadPluginException exception) {
                        onLoadPluginError(view, url);
                    }
                } else {
                    onLoadPluginError(view, url);
                }
            }
        });
    }

    @Override
    public WebInterceptor deepCopy() {
        // The copy shares the same config object rather than a duplicate.
        return new PluginStrategy(config);
    }

    public PluginServiceConfig getmPluginServiceConfig() {
        return config;
    }

    @Override
    public void init(Context context) {
        // Hands the context and this strategy's config to the shared service.
        PluginService.INSTANCE.init(context, config);
    }

    /**
     * Checked signal from loadLocal and loadRemote that the page could not be started, caught in
     * onSuccess.
     */
    private static class LoadPluginException extends Exception {}
}
