/*
 * Callback that hands over a finished data load in one call. It carries the list of express
 * template objects, the shared info bean, the ad and request ids, an impression string, and two
 * maps used for click and close handling.
 */
package com.hihonor.gamecenter.attributionsdk.base.callback;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextExpressGW;
import com.hihonor.gamecenter.attributionsdk.base.bean.BaseHnInfo;

import java.util.List;
import java.util.Map;

@Keep
public interface DataCallback {
    /**
     * 数据获取成功后的回调方法
     */
    public void onGetData(final List<PictureTextExpressGW> list, final BaseHnInfo baseHnInfo, final String adId,
            final String reqId, final String impressionStr, final Map<String, Object> textExpressAdClickMap,
            final Map<String, Object> textExpressAdCloseMap);
}
