/*
 * Sends a bitmap to a cloud animal-face detection endpoint and maps the returned boxes back into
 * the caller's image coordinates. processInner hands off to fetchDetectCloudRes, which scales the
 * image so its longer side is 288 pixels, encodes it as JPEG and uploads it synchronously with a
 * JSON metadata block through the intelliAccessService field. parseCloudResponse checks the
 * transport code, then the body's own "code" field and "data" object, then decodes the
 * "animalFaceRes" string as a second JSON document. convertClientResult walks the face index list,
 * scales each box by the original-to-compressed ratio, clamps it to the original image and keeps
 * only face types 3 and 4.
 */
package com.hihonor.mcs.intelligence.visionkit.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.mcs.intelligence.visionkit.cloud.AntiReplayCloudManager;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.animalfacedetectdata.AnimalFace;
import com.hihonor.mcs.intelligence.visionkit.data.animalfacedetectdata.AnimalFaceCloudInfo;
import com.hihonor.mcs.intelligence.visionkit.data.animalfacedetectdata.AnimalFaceDetectCloudResult;
import com.hihonor.mcs.intelligence.visionkit.data.animalfacedetectdata.AnimalFaceDetectPara;
import com.hihonor.mcs.intelligence.visionkit.data.animalfacedetectdata.DetectClientContext;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.util.CloudParamUtil;
import com.hihonor.mcs.intelligence.visionkit.util.CloudRspUtil;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Pattern;

import unnamed.CommonHelper;

@SuppressLint({"RestrictedApi", "NumberDetector", "MoshiDetector"})
public class AnimalFaceDetectClient extends VisionCloudClient<AnimalFaceDetectPara, List<AnimalFace>> {
    private static final String ANIMAL_FACE_DETECT_URL = "/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/animal-face-detect";

    private static final String FILE_NAME = "origin.jpg";

    private static final String METHOD = "animal-face-detect";

    private static final Pattern COMMA_PATTERN = Pattern.compile(",");

    // Twenty seconds, passed to setTimeOut on the request context.
    private static final long TIMEOUT_MILLIS = 20 * 1000;

    private static final String TAG = "AnimalFaceDetectClient";

    // JPEG quality handed to CloudParamUtil.transFileBytesBy when the scaled bitmap is encoded for
    // upload.
    private static final int QUALITY = 95;

    // Target length of the longer side in resizeBitmap; the shorter side is scaled by the same
    // ratio.
    public static final int INPUT_BITMAP_MAX_SIZE = 288;

    private final Bitmap.CompressFormat COMPRESSFORMAT = Bitmap.CompressFormat.JPEG;

    // Private, so instances come only from getClient.
    private AnimalFaceDetectClient(Context context, Map<Object, Object> params) {
        super(context, params);
    }

    // Metadata sent with the upload: format 0, an empty detectParam, and a size taken from the
    // scaled bitmap's getByteCount, which is its pixel-buffer size rather than the length of the
    // encoded JPEG.
    private String buildComposeClientContext(long byteCount) {
        DetectClientContext detectClientContext = new DetectClientContext();
        detectClientContext.format = 0;
        detectClientContext.size = byteCount;
        detectClientContext.detectParam = "";

        String clientContext = GsonUtil.toJson(detectClientContext);
        VisionLog.info(TAG, "clientContext: " + clientContext);
        return clientContext;
    }

    // Turns the decoded cloud result into AnimalFace objects in original-image pixels. A null
    // result, an empty face map or an empty index list ends the call with code 101 and no list;
    // otherwise the list is returned with code 0, or with 18001 when no face survives the filters.
    private VisionResult<List<AnimalFace>> convertClientResult(AnimalFaceDetectCloudResult animalFaceResult,
                                                               int originW, int originH, int compressW, int compressH) {
        if (animalFaceResult == null) {
            return CommonHelper.errorResult(TAG, "convertClientResult fail,imageComposeResult is null",
                    101, null);
        }

        // Faces are keyed by the strings listed in animalFaceIndex, which also sets the output
        // order.
        HashMap<String, AnimalFaceCloudInfo> animalFaceCloudInfoHashMap = animalFaceResult.animalFaceData;
        if (animalFaceCloudInfoHashMap == null || animalFaceCloudInfoHashMap.isEmpty()) {
            return CommonHelper.errorResult(TAG, "animalFaceCloudInfoHashMap is null or empty",
                    101, null);
        }

        List<String> indexList = animalFaceResult.animalFaceIndex;
        if (indexList == null || indexList.isEmpty()) {
            VisionLog.warn(TAG, "animalFaceIndex is null or empty");
            // Returns directly and only logs a warning, unlike the two earlier exits that go
            // through CommonHelper.errorResult.
            return new VisionResult<>(101, null);
        }

        List<AnimalFace> animalFaceList = new ArrayList<>();
        VisionLog.info(TAG, "animalFaceIndex:" + GsonUtil.toJson(indexList));

        // Ratio from scaled to original size; for example 1152x864 scaled to 288x216 gives 4.0 on
        // both axes.
        float widthScale = (float) originW / compressW;
        float highScale = (float) originH / compressH;

        // An index with no map entry is skipped, and an index listed twice yields two identical
        // faces.
        for (String index : indexList) {
            AnimalFaceCloudInfo animalFaceCloudInfo = animalFaceCloudInfoHashMap.get(index);
            if (animalFaceCloudInfo == null) {
                VisionLog.error(TAG, "get animalFaceCloudInfo by index failed");
                continue;
            }
            String animalFaceDetectBox = animalFaceCloudInfo.boundBox;
            if (animalFaceDetectBox == null || animalFaceDetectBox.isEmpty()) {
                VisionLog.warn(TAG, "composeBoxInfo boxs is null or empty");
                continue;
            }
            // The box string must hold exactly four comma-separated integers; anything else skips
            // the face.
            String[] vertices = COMMA_PATTERN.split(animalFaceDetectBox);
            if (vertices == null || vertices.length != 4) {
                VisionLog.warn(TAG, "animalFaceDetectBox format is error");
                continue;
            }

            // The four values are read as x, y, width and height: with scale 4.0, "10,20,30,40"
            // gives left 40, top 80, right (10+30)*4 = 160 and bottom (20+40)*4 = 240. A value
            // that is not an integer makes Integer.parseInt throw NumberFormatException, which
            // this method does not catch.
            int left = (int) (Integer.parseInt(vertices[0]) * widthScale);
            int top = (int) (Integer.parseInt(vertices[1]) * highScale);
            int right = (int) ((Integer.parseInt(vertices[0]) + Integer.parseInt(vertices[2])) * widthScale);
            int bottom = (int) ((Integer.parseInt(vertices[1]) + Integer.parseInt(vertices[3])) * highScale);

            // Clamps the scaled box to the original bounds so float rounding or a box overhanging
            // the edge cannot leave the image.
            Rect rect = new Rect(left, top, right, bottom);
            rect.left = Math.max(0, rect.left);
            rect.top = Math.max(0, rect.top);
            rect.right = Math.min(originW, rect.right);
            rect.bottom = Math.min(originH, rect.bottom);
            AnimalFace animalFace = new AnimalFace();
            int faceType = animalFaceCloudInfo.faceType;
            // The rectangle is built before this check, so faces of any other type are dropped
            // after their box is computed.
            if (faceType != 3 && faceType != 4) {
                VisionLog.warn(TAG, "faceType is error, ignore this face " + animalFaceCloudInfo.faceType);
                continue;
            }
            animalFace.faceId = animalFaceCloudInfo.faceId;
            animalFace.faceType = faceType;
            animalFace.faceRect = rect;
            animalFace.faceConfidenceLevel = animalFaceCloudInfo.faceConfidenceLevel;
            animalFaceList.add(animalFace);
            VisionLog.info(TAG, "animalFace:" + animalFace.toString());
        }

        // An empty list still goes back as the result, paired with 18001 instead of 0.
        int errorCode = animalFaceList.isEmpty() ? 18001 : 0;
        return new VisionResult<>(errorCode, animalFaceList);
    }

    // Keeps both the original and the scaled sizes so the response boxes can be mapped back; a
    // failed resize returns 2107 before any network call.
    private VisionResult<List<AnimalFace>> fetchDetectCloudRes(AnimalFaceDetectPara para, String traceID) {
        Bitmap bitmap = para.visionImage.getBitmap();
        int originW = bitmap.getWidth(), originH = bitmap.getHeight();
        Bitmap compressBitmap = resizeBitmap(bitmap, originW, originH);
        if (compressBitmap == null || compressBitmap.isRecycled()) {
            return CommonHelper.errorResult(TAG, "resize animal face detect image failed",
                    2107, null);
        }

        int compressW = compressBitmap.getWidth(), compressH = compressBitmap.getHeight();
        // PKI-authenticated request on the "dataPlatformGateway" gateway, with headers built from
        // the trace ID, the caller's call-chain info and the method name.
        IntelligentAccessContext.Builder builder = new IntelligentAccessContext.Builder(IntelligentAccessAuthType.PKI)
                .setRequestGateWay("dataPlatformGateway").setPath(ANIMAL_FACE_DETECT_URL).setTimeOut(TIMEOUT_MILLIS)
                .setHeaders(CloudParamUtil.genUnifiedHeader(mContext, traceID, para.callChainInfo, METHOD));
        // The auth-v2 flag is set only when AntiReplayCloudManager reports support, so the request
        // otherwise keeps the builder's default.
        if (AntiReplayCloudManager.getInstance().isSupportAuthV2()) {
            builder.setIsAuthV2(true);
        }
        List<IntelliAccessByteRequest.FileBytesInfo> fileBytesInfoList =
                CloudParamUtil.transFileBytesBy(compressBitmap, QUALITY, FILE_NAME, COMPRESSFORMAT);
        // Stays null when uploadBytesSync throws IllegalStateException; parseCloudResponse then
        // returns 3103.
        IntelligentAccessResponse response = null;

        try {
            VisionLog.info(TAG, "uploadBytesSync start traceID: " + traceID);
            IntelliAccessByteRequest request = new IntelliAccessByteRequest.Builder().setMetaData(
                            buildComposeClientContext(compressBitmap.getByteCount()))
                    .setFileBytesInfoList(fileBytesInfoList).build();
            response = intelliAccessService.uploadBytesSync(builder.build(), request);
        } catch (IllegalStateException e) {
            VisionLog.error(TAG, "uploadBytesSync fail,exception:" + e.getMessage());
        } finally {
            // The encoded byte streams are closed whether or not the upload succeeded.
            CloudParamUtil.closeBytesOutStreams(fileBytesInfoList);
            if (compressW != originH && compressH != originH) {
                compressBitmap.recycle();
            }
        }

        return parseCloudResponse(response, originW, originH, compressW, compressH);
    }

    // Only way to get an instance; each call builds a new client.
    public static AnimalFaceDetectClient getClient(Context context, Map<Object, Object> params) {
        return new AnimalFaceDetectClient(context, params);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected VisionResult<List<AnimalFace>> processInner(@NonNull String traceID, @NonNull AnimalFaceDetectPara para) {
        return fetchDetectCloudRes(para, traceID);
    }

    // Validates the response in layers: a null response gives 3103, a non-zero transport code is
    // mapped by CloudRspUtil.rspCodeTransform, and an unreadable body or missing data gives 2101.
    private VisionResult<List<AnimalFace>> parseCloudResponse(IntelligentAccessResponse response, int originW,
                                                              int originH, int compressW, int compressH) {
        if (response == null) {
            return CommonHelper.errorResult(TAG, "getTargetLocSegmentResult fail,response is null",
                    3103, null);
        }
        if (response.getCode() != 0) {
            VisionLog.error(TAG, "response " + GsonUtil.toJson(response));
            return new VisionResult<>(CloudRspUtil.rspCodeTransform(response.getCode()), null);
        }

        AnimalFaceDetectCloudResult animalFaceResult = null;

        try {
            Optional<JsonObject> rawResponseOptional = GsonUtil.fromJson(response.getResponseBody(), JsonObject.class);
            if (rawResponseOptional == null || !rawResponseOptional.isPresent()) {
                VisionLog.error(TAG, "parse response fail.");
                return new VisionResult<>(2101, null);
            }

            JsonObject rawResponse = rawResponseOptional.get();
            // A missing "code" becomes an empty string, which does not equal "0" and so is handled
            // as a cloud error.
            String code = Optional.ofNullable(rawResponse.get("code")).map(JsonElement::getAsString).orElse("");
            if (!String.valueOf(0).equals(code)) {
                // The message is used only for the log line; the returned code comes from
                // CloudRspUtil.animalFaceDetectCodeTransform applied to the cloud code.
                String message = Optional.ofNullable(rawResponse.get("message"))
                        .filter(element -> !element.isJsonNull())
                        .map(JsonElement::getAsString).orElse("Unknown error");
                VisionLog.error(TAG, "request cloud error message: " + message + "; cloudCode: " + code);
                return new VisionResult<>(CloudRspUtil.animalFaceDetectCodeTransform(code), null);
            }
            if (!rawResponse.has("data") || rawResponse.get("data").isJsonNull()) {
                VisionLog.error(TAG, "response data is null");
                return new VisionResult<>(2101, null);
            }
            JsonObject data = rawResponse.getAsJsonObject("data");

            String timeCost = Optional.ofNullable(data.get("timeCost")).map(JsonElement::getAsString).orElse("");
            VisionLog.info(TAG, "animal face detect time cost: " + timeCost);

            // "animalFaceRes" holds JSON encoded as a string, so it is parsed a second time into
            // AnimalFaceDetectCloudResult.
            String animalFaceRes = Optional.ofNullable(data.get("animalFaceRes")).map(JsonElement::getAsString).orElse("");
            Optional<AnimalFaceDetectCloudResult> imageComposeResultOptional =
                    GsonUtil.fromJson(animalFaceRes, AnimalFaceDetectCloudResult.class);
            if (!imageComposeResultOptional.isPresent()) {
                VisionLog.error(TAG, "parse data fail " + animalFaceRes);
                return new VisionResult<>(2101, null);
            }
            animalFaceResult = imageComposeResultOptional.get();
            VisionLog.info(TAG, "animal face detect Result " + animalFaceResult.toString());
        } catch (JsonSyntaxException e) {
            VisionLog.error(TAG, "JsonSyntaxException happened when parse cloud response.");
        }

        return convertClientResult(animalFaceResult, originW, originH, compressW, compressH);
    }

    // Scales so the longer side becomes 288 and keeps the aspect ratio: 1000x500 becomes 288 by
    // round(500*0.288) = 144, and 500x1000 becomes 144x288. A square image takes the height branch
    // and becomes 288x288.
    private Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        boolean larger = width > height;
        int size = larger ? width : height;
        int minSize = larger ? height : width;

        int resizedMinSize = Math.round(minSize * (INPUT_BITMAP_MAX_SIZE / (float) size));
        int width2D = larger ? INPUT_BITMAP_MAX_SIZE : resizedMinSize;
        int height2D = larger ? resizedMinSize : INPUT_BITMAP_MAX_SIZE;

        VisionLog.info(TAG, String.format(Locale.ENGLISH, "resizeBitmap: %dx%d -> %dx%d", width, height, width2D,
                height2D));

        // Images already smaller than 288 on their longer side are scaled up too; bilinear
        // filtering is enabled.
        return Bitmap.createScaledBitmap(bitmap, width2D, height2D, true);

    }
}
