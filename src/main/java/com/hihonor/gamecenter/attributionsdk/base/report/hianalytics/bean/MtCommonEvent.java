/*
 * Builds a common-error report event under the COMMON_OTHER id. It puts the error detail under
 * "message" and the error code under "code" in the event map inherited from BaseReportEvent.
 */
package com.hihonor.gamecenter.attributionsdk.base.report.hianalytics.bean;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.event.BaseReportEvent;
import com.hihonor.gamecenter.attributionsdk.base.report.hianalytics.MTEventConstant;

import unnamed.AdCallbackDispatcher;

@Keep
public class MtCommonEvent extends BaseReportEvent {


    /**
     * 事件code
     *
     * @param errerCode   错误代码
     * @param errorDetail 错误详情
     */
    public MtCommonEvent(int errerCode, final String errorDetail) {
        eventId = MTEventConstant.MTEventId.COMMON_OTHER;
        eventMap.put("message", errorDetail);
        // This constructor implicitly calls the parent's no-argument constructor. The integer code
        // is added through AdCallbackDispatcher.putEntry under the key "code".
        AdCallbackDispatcher.putEntry(errerCode, "", eventMap, "code");
    }

    /**
     * 事件code
     *
     * @param gwLoader    gwLoader
     * @param errerCode   错误代码
     * @param errorDetail 错误详情
     */
    public MtCommonEvent(BaseGW gwLoader, String errerCode, String errorDetail) {
        super(gwLoader);
        eventId = MTEventConstant.MTEventId.COMMON_OTHER;
        eventMap.put("message", errorDetail);
        // Appending "" turns a null code into the text "null" instead of throwing.
        eventMap.put("code", errerCode + "");
    }

}
