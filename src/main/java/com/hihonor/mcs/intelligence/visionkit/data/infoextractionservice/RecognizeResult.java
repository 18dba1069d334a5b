/*
 * Holds a list of PreLoadCodeInfo scan results and converts it to and from a Bundle. In that
 * Bundle, bundle_key_code_scan_result maps to a list of per-result Bundles. convertToVisionResult
 * builds a new instance from a received Bundle. convertToBundle does the reverse through each
 * item's toBundle, so both sides must agree on that key.
 */
package com.hihonor.mcs.intelligence.visionkit.data.infoextractionservice;

import android.os.Bundle;
import android.os.Parcelable;

import com.hihonor.mcs.intelligence.visionkit.data.IDataProcessor;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.preloadcode.PreLoadCodeInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonHelper;

/**
 * 识别结果类
 */
public class RecognizeResult implements IDataProcessor<RecognizeResult> {
    private static final String TAG = "RecognizeResult";

    /**
     * 识别结果内容列表
     */
    private List<PreLoadCodeInfo> preloadCodeInfoArrayList;

    /**
     * 将 Bundle 转换为 VisionResult
     *
     * @param data Bundle 数据
     * @return VisionResult 转换后的结果
     */
    @Override
    public VisionResult<RecognizeResult> convertToVisionResult(Bundle data) {
        // A null Bundle gives an error result with code 101.
        if (data == null) {
            return CommonHelper.errorResult(TAG, "resultBundle is null", 101, null);
        }
        // A Bundle that lacks the result key also gives code 101. This check runs before the read,
        // so an absent key is reported as an error rather than as empty content.
        if (!data.containsKey("bundle_key_code_scan_result")) {
            return CommonHelper.errorResult(TAG, "resultBundle not return result",
                    101, null);
        }
        ArrayList<Parcelable> resultList
                = data.getParcelableArrayList("bundle_key_code_scan_result");
        // The key can be present yet map to null or a non-list value. In that case status 101 is
        // returned with null content.
        if (resultList != null) {
            ArrayList<PreLoadCodeInfo> detectedResultList = new ArrayList<>();
            // Non-Bundle elements are dropped silently. An empty list still succeeds with status 0
            // and an empty result list.
            for (Parcelable bundle : resultList) {
                Bundle codeScanResult = null;
                if (bundle instanceof Bundle) {
                    codeScanResult = (Bundle) bundle;
                }
                if (codeScanResult != null) {
                    detectedResultList.add(PreLoadCodeInfo.fromBundle(codeScanResult));
                }
            }
            RecognizeResult resultContent = new RecognizeResult();
            resultContent.setPreloadCodeInfoArrayList(detectedResultList);
            return new VisionResult<>(0, resultContent);
        } else {
            return new VisionResult<>(101, null);
        }
    }
    /**
     *  将识别结果转换为 Bundle 格式
     *
     * @return 转换后的 Bundle
     */
    @Override
    public Bundle convertToBundle() {
        // Requires the list to be set beforehand. The output is presized to the item count and
        // keeps order, so index i of the output matches index i of the list.
        final int size = preloadCodeInfoArrayList.size();
        ArrayList<Bundle> resultArrayList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            final Bundle bundle = preloadCodeInfoArrayList.get(i).toBundle();
            resultArrayList.add(bundle);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("bundle_key_code_scan_result", resultArrayList);
        return bundle;
    }

    /**
     *  获取识别结果内容列表
     *
     * @return 识别结果内容列表
     */
    public List<PreLoadCodeInfo> getPreloadCodeInfoArrayList() {
        return preloadCodeInfoArrayList;
    }

    /**
     * 设置识别结果内容列表
     *
     * @param preloadCodeInfoArrayList 识别结果内容列表
     */
    public void setPreloadCodeInfoArrayList(List<PreLoadCodeInfo> preloadCodeInfoArrayList) {
        this.preloadCodeInfoArrayList = preloadCodeInfoArrayList;
    }
}
