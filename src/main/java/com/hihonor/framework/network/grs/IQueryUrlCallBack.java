package com.hihonor.framework.network.grs;

/** Result of GrsClient.ayncGetGrsUrl: the address, or the error code when none was found. */
public interface IQueryUrlCallBack {
    void onCallBackSuccess(String url);

    void onCallBackFail(int errorCode);
}
