package com.hihonor.adsdk.jssdk.js.utils;

import com.hihonor.adsdk.jssdk.js.bean.ResponseCommon;

/**
 * 请求结果工具类
 */
public class CommonResponseUtils {

    /**
     * 生成传感器请求结果
     *
     * @param respType 响应类型
     * @param code     结果码
     * @param msg      结果信息
     * @param data     数据对象
     * @return 数据结果对象
     */
    public static ResponseCommon generateSensorCommonResult(String respType, int code, String msg, Object data) {
        // The callType identifies the HTML page receiver for this result. Sensor, download and
        // reserve results differ only in this fixed string.
        return generateJsCommonResultObj("receiveSensor", respType, code, msg, data);
    }


    /**
     * 生成下载状态请求结果
     *
     * @param code     结果码
     * @param msg      结果信息
     * @param data     数据对象
     * @param respType 响应类型
     * @return 数据结果对象
     */
    public static ResponseCommon generateDownloadCommonResult(String respType, int code, String msg, Object data) {
        return generateJsCommonResultObj("receiveDownloadStatus", respType, code, msg, data);
    }

    /**
     * 生成预约状态请求结果
     * @param respType 响应类型
     * @param code 结果码
     * @param msg 结果信息
     * @param data 数据对象
     * @return 数据结果对象
     */
    public static ResponseCommon generateReserveCommonResult(String respType, int code, String msg, Object data) {
        return generateJsCommonResultObj("receiveReserveStatus", respType,code, msg,data);
    }

    /**
     * 请求结果公共基对象
     *
     * @param callType 回调给HTML页面标识字符串
     * @param respType 响应类型
     * @param code     结果码
     * @param msg      结果信息
     * @param data     数据对象
     * @return 返回给HTML页面对象
     */
    private static ResponseCommon generateJsCommonResultObj(String callType, String respType, int code, String msg, Object data) {
        // Every result is built here, so all three builders always set the same five fields. Only
        // respType, code, msg and data vary per call.
        ResponseCommon responseCommon = new ResponseCommon();
        responseCommon.setCallType(callType);
        responseCommon.setRespType(respType);
        responseCommon.setCode(code);
        responseCommon.setMessage(msg);
        responseCommon.setData(data);
        return responseCommon;
    }
}
