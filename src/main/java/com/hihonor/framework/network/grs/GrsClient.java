package com.hihonor.framework.network.grs;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.framework.network.grs.local.LocalManagerProxy;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * GRS client of one base info: resolves service addresses for the info's country from the route
 * config files bundled in assets (see LocalManagerProxy); the async calls answer on a worker thread.
 */
public class GrsClient {
    /** Error code of a lookup that found no route. */
    public static final int ERROR_NO_ROUTE = -1;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final GrsBaseInfo info;
    private final LocalManagerProxy localManager;

    public GrsClient(Context context, GrsBaseInfo info) {
        this.info = info == null ? new GrsBaseInfo() : info.copy();
        if (TextUtils.isEmpty(this.info.getIssueCountry())) {
            this.info.setIssueCountry(GrsApp.getInstance().getIssueCountryCode(context));
        }
        this.localManager = LocalManagerProxy.init(context.getApplicationContext(), this.info);
    }

    public String synGetGrsUrl(String serviceName, String key) {
        return localManager.getUrl(serviceName, key, GrsApi.routeCountry(info));
    }

    public Map<String, String> synGetGrsUrls(String serviceName) {
        return localManager.getUrls(serviceName, GrsApi.routeCountry(info));
    }

    public void ayncGetGrsUrl(String serviceName, String key, IQueryUrlCallBack callBack) {
        EXECUTOR.execute(() -> {
            String url = synGetGrsUrl(serviceName, key);
            if (TextUtils.isEmpty(url)) {
                callBack.onCallBackFail(ERROR_NO_ROUTE);
            } else {
                callBack.onCallBackSuccess(url);
            }
        });
    }

    public void ayncGetGrsUrls(String serviceName, IQueryUrlsCallBack callBack) {
        EXECUTOR.execute(() -> {
            Map<String, String> urls = synGetGrsUrls(serviceName);
            if (urls.isEmpty()) {
                callBack.onCallBackFail(ERROR_NO_ROUTE);
            } else {
                callBack.onCallBackSuccess(urls);
            }
        });
    }

    /** Routes come from the bundled files only, so there is no cached server answer to drop. */
    public void forceExpire() {
    }
}
