/*
 * Holds one recognized code value, its type and the Intents that route it, and converts them to
 * and from a flat Bundle under three keys. convertToVisionResult reads into a new instance, using
 * defaults for a missing value and type, but it succeeds only when the Intent list is present.
 * toString prints the value and type only.
 */
package com.hihonor.mcs.intelligence.visionkit.data.infoextractionservice;

import android.content.Intent;
import android.os.Bundle;

import com.hihonor.mcs.intelligence.visionkit.data.IDataProcessor;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;

import java.util.ArrayList;

import unnamed.CommonHelper;

/**
 * 识别路由结果类
 */
public class RouteResult implements IDataProcessor<RouteResult> {
    private static final String TAG = "RouteResult";

    /**
     * 码值识别结果
     */
    private String codeValue;

    /**
     * 码值类型(标准)
     */
    private int codeType;

    /**
     * 处理码值类型获得的Intent
     */
    private ArrayList<Intent> intents;

    /**
     * 将码值识别结果和路由结果转换为 Bundle
     *
     * @return Result Bundle 类型的码值识别和路由结果
     */
    @Override
    public Bundle convertToBundle() {
        Bundle result = new Bundle();
        // All three keys are written even when fields were never set, so codeValue and intents may
        // be stored as null.
        result.putString("bundle_key_code_value", codeValue);
        result.putInt("bundle_key_code_type", codeType);
        result.putParcelableArrayList("bundle_key_result_intent", intents);
        return result;
    }

    /**
     * 将 Bundle 转换为 VisionResult
     *
     * @param data Bundle 类型的码值识别和路由结果
     * @return data封装后的VisionResult实例
     */
    @Override
    public VisionResult<RouteResult> convertToVisionResult(Bundle data) {
        // A null Bundle gives an error result with code 101.
        if (data == null) {
            return CommonHelper.errorResult(TAG, "bundle is null", 101, null);
        }
        RouteResult resultContent = new RouteResult();
        // A missing value falls back to an empty string and a missing type to -1. For example, a
        // Bundle holding only an Intent list yields codeValue "" and codeType -1 with status 0.
        resultContent.setCodeValue(data.getString("bundle_key_code_value", ""));
        resultContent.setCodeType(data.getInt("bundle_key_code_type", -1));
        ArrayList<Intent> resultList = data.getParcelableArrayList("bundle_key_result_intent");
        // The Intent list alone decides success. Without it, status 101 and null content are
        // returned, and the value and type already read are discarded.
        if (resultList != null) {
            resultContent.setIntents(resultList);
            return new VisionResult<>(0, resultContent);
        } else {
            return new VisionResult<>(101, null);
        }
    }

    /**
     * 获取码值类型
     *
     * @return 码值类型
     */
    public int getCodeType() {
        return codeType;
    }

    /**
     * 获取码值识别结果
     *
     * @return 码值识别结果
     */
    public String getCodeValue() {
        return codeValue;
    }

    /**
     * 获取处理码值的Intent
     *
     * @return 处理码值的Intent
     */
    public ArrayList<Intent> getIntents() {
        return intents;
    }

    /**
     * 设置码值类型
     *
     * @param codeType 码值类型
     */
    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    /**
     * 设置码值识别结果
     *
     * @param codeValue 码值识别结果
     */
    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    /**
     * 设置处理码值的Intent
     *
     * @param intents 处理码值的Intent
     */
    public void setIntents(ArrayList<Intent> intents) {
        this.intents = intents;
    }

    /**
     * 将码值识别结果和路由结果转换为 String
     *
     * @return String 类型的码值识别结果和路由结果
     */
    @Override
    public String toString() {
        // Intents are left out of the string, and the label reads CodeRouterResult rather than the
        // class name.
        return "CodeRouterResult{" + "codeValue='" + codeValue + '\'' + ", codeType=" + codeType + '}';
    }
}
