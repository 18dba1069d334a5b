/*
 * Sends a face-detection request to a cloud gateway and turns the JSON reply into a list of
 * FaceCloudResult wrapped in a VisionResult. faceDetect logs the start and hands off to the
 * inherited process, which reaches processInner. processInner builds a PKI request context with
 * unified headers and attaches one file slot: the JPEG bitmap, or a null entry when an obsUrl is
 * given. It adds JSON metadata from genContent and uploads synchronously. getFaceResult then maps
 * transport, gateway and service codes to result codes before parsing the face list.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.mcs.intelligence.visionkit.cloud.AntiReplayCloudManager;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.facecloud.FaceCloudParam;
import com.hihonor.mcs.intelligence.visionkit.data.facecloud.FaceCloudResult;
import com.hihonor.mcs.intelligence.visionkit.exception.ConcurrentCallException;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.util.CloudParamUtil;
import com.hihonor.mcs.intelligence.visionkit.util.CloudRspUtil;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.CommonHelper;
import unnamed.KindDispatcher;

/**
 * 人脸检测二级云
 *
 */
public class FaceCloudDetector extends VisionCloudClient<FaceCloudParam, List<FaceCloudResult>> {

    /**
     * Gateway-relative path of the face-detection endpoint, used together with the
     * "dataPlatformGateway" gateway set in processInner.
     */
    private static final String FACE_DETECT_URL =
            "/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/face-detection";

    /**
     * JPEG quality on the 0–100 scale, used by transFileBytesBy when compressing the bitmap for
     * upload.
     */
    private static final int QUALITY = 95;

    private static final String TAG = "FaceCloudDetector";

    /**
     * Business name placed in the unified request headers; when it is empty, TAG is sent in its
     * place.
     */
    private String mBusinessName;

    protected FaceCloudDetector(Context context, String businessName, Map<Object, Object> extra) {
        super(context, extra);
        this.mBusinessName = businessName;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * 云侧检测特征包
     *
     * @param traceId 用于日志记录或链路追踪
     * @param input 入参，可以是obs地址也或者是压缩过的图片
     * @return 返回VisionResult<List<FaceCloudResult>> 人脸信息列表
     */
    public VisionResult<List<FaceCloudResult>> faceDetect(
            @NonNull String traceId, @NonNull FaceCloudParam input)
            throws ConcurrentCallException {
        KindDispatcher.logVisionInfo("face detect start: ", traceId, TAG);
        return super.process(traceId, input);
    }

    public static FaceCloudDetector getClient(@NonNull Context context,
            @NonNull String businessName, @NonNull Map<Object, Object> extra) {
        return new FaceCloudDetector(context, businessName, extra);
    }

    @Override
    protected VisionResult<List<FaceCloudResult>> processInner(
            @NonNull String traceId, @NonNull FaceCloudParam input) {
        // An empty caller trace ID is replaced by a random UUID, so the headers carry an ID either
        // way.
        String traceIdReq = TextUtils.isEmpty(traceId) ? UUID.randomUUID().toString() : traceId;
        IntelligentAccessContext.Builder requestBuilder =
                new IntelligentAccessContext.Builder(IntelligentAccessAuthType.PKI)
                        .setRequestGateWay("dataPlatformGateway")
                        .setPath(FACE_DETECT_URL)
                        .setHeaders(CloudParamUtil.genUnifiedHeader(mContext, traceIdReq,
                                TextUtils.isEmpty(mBusinessName)
                                    ? TAG : mBusinessName, "face-detection"));
        // Auth V2 is switched on only when the anti-replay manager reports support; otherwise the
        // builder keeps its default.
        if (AntiReplayCloudManager.getInstance().isSupportAuthV2()) {
            requestBuilder.setIsAuthV2(true);
        }
        IntelligentAccessResponse response = null;
        try {
            List<IntelliAccessByteRequest.FileBytesInfo> fileBytesInfoList = new ArrayList<>();
            // When obsUrl is empty, the bitmap is compressed and sent as the one file. When obsUrl
            // is set, a null entry fills the slot and the image is named by "imageUrl" in the
            // metadata instead.
            if (TextUtils.isEmpty(input.obsUrl)) {
                fileBytesInfoList = transFileBytesBy(input.bitmap);
            } else {
                fileBytesInfoList.add(null);
            }
            IntelliAccessByteRequest request =
                    new IntelliAccessByteRequest.Builder()
                            .setFileBytesInfoList(fileBytesInfoList)
                            .setMetaData(genContent(input)).build();
            response = IntelligentAccessService.getInstance().uploadBytesSync(
                    requestBuilder.build(), request);
        } catch (IllegalStateException e) {
            VisionLog.error(TAG, "processInner fail,exception:" + e.getMessage());
        }
        return getFaceResult(response);
    }

    /**
     * "imageUrl" is written only for a non-empty obsUrl, while "businessID" always carries
     * riskCheck; an obsUrl "x" gives {"imageUrl":"x","businessID":...}.
     */
    private String genContent(FaceCloudParam input) {
        JsonObject json = new JsonObject();
        if (!TextUtils.isEmpty(input.obsUrl)) {
            json.addProperty("imageUrl", input.obsUrl);
        }
        json.addProperty("businessID", input.riskCheck);
        return json.toString();
    }

    /**
     * A null response gives 3103, and a non-zero gateway code is mapped by rspCodeTransform. A
     * body code other than "0" is mapped by microServiceCodeTransform. Code 0 is returned only
     * when the face list parses to a non-null value.
     */
    private VisionResult<List<FaceCloudResult>> getFaceResult(IntelligentAccessResponse response) {
        if (response == null) {
            return CommonHelper.errorResult(TAG,
                    "fetch id photo fail,response is null", 3103, null);
        }
        if (response.getCode() != 0) {
            int resultCode = response.getCode();
            return new VisionResult<>(CloudRspUtil.rspCodeTransform(resultCode), null);
        }
        List<FaceCloudResult> eventList = null;
        // 2101 is what comes back when the body parses to null, the face list is null, or a
        // JsonSyntaxException is caught.
        int resultCode = 2101;
        try {
            Gson gson = new Gson();
            JsonObject json = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (json == null) {
                VisionLog.error(TAG, "parse response fail.");
                return new VisionResult<>(resultCode, null);
            }
            // A missing "code" field defaults to "3103", which fails the "0" check below and is
            // then mapped by microServiceCodeTransform.
            String code =
                    CloudRspUtil.getJsonString(json, "code", String.valueOf(3103));
            String message = CloudRspUtil.getJsonString(json, "message", "");
            // 返回值非0，则认为是失败的
            if (!String.valueOf(0).equals(code)) {
                VisionLog.error(getTag(), "request is not success, code is "
                            + code + ",message is " + message);
                resultCode = CloudRspUtil.microServiceCodeTransform(code);
                return new VisionResult<>(resultCode, null);
            }
            // 取data里面的数据
            JsonObject dataJson = json.get("data").getAsJsonObject();
            // "faceInfoList" is first read as a string and then parsed a second time into the
            // typed list; a null list leaves the result code at 2101.
            String faceInfo = CloudRspUtil.getJsonString(dataJson, "faceInfoList", "");
            eventList = GsonUtil.getInstance()
                    .fromJson(faceInfo, new TypeToken<List<FaceCloudResult>>() {
                    }.getType());
            if (eventList != null) {
                resultCode = 0;
            }
        } catch (JsonSyntaxException e) {
            VisionLog.error(TAG, "JsonSyntaxException happened when parse cloud response.");
        }
        return new VisionResult<>(resultCode, eventList);
    }

    @NonNull
    private static List<IntelliAccessByteRequest.FileBytesInfo> transFileBytesBy(Bitmap bitmap) {
        ByteArrayOutputStream bas = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, bas);
        List<IntelliAccessByteRequest.FileBytesInfo> fileBytesInfos = new ArrayList<>();
        fileBytesInfos.add(new IntelliAccessByteRequest.FileBytesInfo("originImage.jpg", bas));
        return fileBytesInfos;
    }
}
