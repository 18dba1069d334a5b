/*
 * Constants for error reporting. MTEventId holds the string event ids that tag each error
 * category; MtCommonEvent uses COMMON_OTHER. MTEventCode holds the integer codes and fixed message
 * texts carried inside those events. SUCCESS is 0, the error codes run from 30001 to 30011, and
 * NOT_NETWORK stands apart at 1012.
 */
package com.hihonor.gamecenter.attributionsdk.base.report.hianalytics;

import androidx.annotation.Keep;

@Keep
public class MTEventConstant {
    @Keep
    public interface MTEventId {
        String ADK_INITIALIZATION = "886100000102"; //SDK初始化错误
        String AD_DATA = "886100000202"; // 广告数据错误
        String PICTURE_DATA = "886100000302"; // 图文数据错误
        String APPOINTMENT_DATA = "886100000402"; // 预约数据错误
        String DOWNLOAD_SDK = "886100000502"; // 下载sdk回调错误
        String COMMON_OTHER = "886100000602"; // 通用其他错误
        String GROWTH_REPORT_ERROR = "886100000702"; // 增长上报错误
    }


    @Keep
    public interface MTEventCode {
        int SUCCESS = 0;

        int INIT_ERROR = 30001; // 初始化错误

        int NOT_INIT = 30002; //没有初始化
        int RESOURCE_ID_NONE = 30003; // 没有资源位
        int RESOURCE_ID_EMPTY = 30004; // 请求的资源id为空
        int RESPONSE_DATA_EMPTY = 30005; // 响应数据为空
        int COVER_DATA_MATERIAL_FAILED = 30006; // 封面素材数据异常

        int AD_NULL_AD = 30007; // 广告数据为空
        int GLIDE_EXCEPTION_ACTIVITY_IS_DESTROYED = 30008;
        String GLIDE_EXCEPTION_ACTIVITY_IS_DESTROYED_MSG = "glide load image exception, activity is destroyed";

        int RESOURCE_DEEPLINK_NOT_AVI = 30009;
        String RESOURCE_DEEPLINK_NOT_AVI_MSG = "the returned deeplink data is invalid";

        int RESPONSE_DATA_MEDIA_TYPE_NOT_SUPPORT = 30010;

        int PLAYED_NULL = 30011;
        String PLAYED_NULL_MSG = "played data is null"; //播放数据为空时上报

        int NOT_NETWORK = 1012; //网络不可用
        String REPORT_AD_NULL_AD =  "ad is null , by detachedFromWindow .";

    }
}
