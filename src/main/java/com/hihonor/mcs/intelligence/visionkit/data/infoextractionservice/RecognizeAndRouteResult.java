/*
 * Carries a list of code-detection results and converts that list to and from a Bundle. Each
 * result pairs a PreLoadCodeInfo with the Intents that route it. convertToBundle nests one Bundle
 * per entry under bundle_key_code_scan_result, with that entry's Intents under
 * bundle_key_result_intent. convertToVisionResult reads the same keys back into a new instance, so
 * both directions must use identical key strings. The list field is filled only through its
 * setter, so it has to be set before convertToBundle runs.
 */
package com.hihonor.mcs.intelligence.visionkit.data.infoextractionservice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.hihonor.mcs.intelligence.visionkit.data.IDataProcessor;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.preloadcode.PreLoadCodeInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonHelper;

/**
 * 识别和路由结果类
 */
public class RecognizeAndRouteResult implements IDataProcessor<RecognizeAndRouteResult> {
    private static final String TAG = "RecognizeAndRouteResult";

    /**
     * 码值识别和路由结果存储列表
     */
    private List<CodeDetectAndRouteInfo> codeDetectAndRouteInfoList;

    /**
     * 将结果转换为 Bundle 格式
     * @return 转换后的 Bundle
     */
    @Override
    public Bundle convertToBundle() {
        Bundle resultBundle = new Bundle();
        ArrayList<Bundle> bundleArrayList = new ArrayList<>();
        // Each entry's PreLoadCodeInfo is turned into a Bundle first, and its Intent list is
        // attached to that same Bundle. One nested Bundle therefore holds both halves of an entry,
        // which is the shape convertToVisionResult expects.
        for (int i = 0; i < codeDetectAndRouteInfoList.size(); i++) {
            final CodeDetectAndRouteInfo codeDetectAndRouteInfo = codeDetectAndRouteInfoList.get(i);
            Bundle codeResultBundle = codeDetectAndRouteInfo.getPreLoadCodeInfo().toBundle();
            codeResultBundle.putParcelableArrayList("bundle_key_result_intent",
                    codeDetectAndRouteInfo.getIntents());
            bundleArrayList.add(codeResultBundle);
        }
        resultBundle.putParcelableArrayList("bundle_key_code_scan_result", bundleArrayList);
        return resultBundle;
    }

    /**
     * 将 Bundle 转换为 VisionResult 对象
     *
     * @param data Bundle 数据
     * @return 转换后的 VisionResult 对象
     */
    @Override
    public VisionResult<RecognizeAndRouteResult> convertToVisionResult(
            Bundle data) {
        // A null Bundle returns an error result with code -1 instead of throwing.
        if (data == null) {
            return CommonHelper.errorResult(TAG, "bundle is null",
                    -1, null);
        }
        ArrayList<Parcelable> resultList
                = data.getParcelableArrayList("bundle_key_code_scan_result");
        // A missing or non-list result key gives status -1 with null content. A present but empty
        // list gives status 0 with an empty result list.
        if (resultList != null) {
            ArrayList<CodeDetectAndRouteInfo> detectedResultList = new ArrayList<>();
            for (Parcelable bundle : resultList) {
                Bundle codeScanResult = null;
                // Elements that are not Bundles are skipped, so the output can be shorter than the
                // input. For example, three elements with one non-Bundle produce two entries.
                if (bundle instanceof Bundle) {
                    codeScanResult = (Bundle) bundle;
                }
                if (codeScanResult != null) {
                    // 将每个新增的数据封装成CodeDetectAndRouteInfo对象
                    CodeDetectAndRouteInfo info = new CodeDetectAndRouteInfo();
                    info.setPreLoadCodeInfo(PreLoadCodeInfo.fromBundle(codeScanResult));
                    ArrayList<Intent> intentList
                            = codeScanResult.getParcelableArrayList(
                            "bundle_key_result_intent");
                    // Without a stored Intent list the setter is not called, but the entry is
                    // still added with its PreLoadCodeInfo.
                    if (intentList != null) {
                        info.setIntents(intentList);
                    }
                    detectedResultList.add(info);
                }
            }
            // The parsed entries go into a new instance; the receiver's own list is left
            // untouched.
            RecognizeAndRouteResult resultContent = new RecognizeAndRouteResult();
            resultContent.setCodeDetectAndRouteInfoList(detectedResultList);
            return new VisionResult<>(0, resultContent);
        } else {
            return new VisionResult<>(-1, null);
        }
    }

    /**
     * 获取码值识别和路由结果存储列表
     *
     * @return 码值识别和路由结果存储列表
     */
    public List<CodeDetectAndRouteInfo> getCodeDetectAndRouteInfoList() {
        return codeDetectAndRouteInfoList;
    }

    /**
     * 设置码值识别和路由结果存储列表
     *
     * @param codeDetectAndRouteInfoList 码值识别和路由结果存储列表
     */
    public void setCodeDetectAndRouteInfoList(
            List<CodeDetectAndRouteInfo> codeDetectAndRouteInfoList) {
        this.codeDetectAndRouteInfoList = codeDetectAndRouteInfoList;
    }
}
