package com.hihonor.framework.network.grs;

import java.util.Map;

/** Result of GrsClient.ayncGetGrsUrls: every address of the service by key, or the error code. */
public interface IQueryUrlsCallBack {
    void onCallBackSuccess(Map<String, String> urls);

    void onCallBackFail(int errorCode);
}
