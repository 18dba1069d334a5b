/*
 * Sends a bitmap to a cloud image risk-control endpoint through the intelligent-access service and
 * turns the codes it gets back into the kit's own integer codes. ImageRiskControlHelper calls it
 * in this order: auth, then buildUploadParams, which encodes the bitmap as JPEG bytes and wraps
 * them with a random trace id and the region's API path, then uploadFileBytesSync. The upload
 * builds headers from system properties, the default time zone and the device's Android id. It
 * closes the file streams when it finishes. covertAuthCode and cloudCodeConvertToVisionResultCode
 * map gateway and cloud codes to kit codes.
 */
package com.hihonor.mcs.intelligence.visionkit.riskcontrol;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;
import com.hihonor.intellianalytics.unifiedaccess.access.AccessCodeDesc;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.intellianalytics.unifiedaccess.auth.AuthCodeDesc;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.mcs.intelligence.visionkit.cloud.AntiReplayCloudManager;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.riskcontrol.data.UpLoadFileParams;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * image risk control cloud tool
 *
 */
@SuppressLint("RestrictedApi")
public class ImageRiskControlCloudTool {
    private static final String TAG = "ImageRiskControlCloudTool";

    // 认证网关：数据平台网关
    private static final int ACCESS_DATA_PLATFORM_GATEWAY = 2;

    // 图像风控云侧接口地址（国内版）
    private static final String IMAGE_RISK_CONTROL = "/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/image-risk-control";

    // 图像风控云侧接口地址（海外版）
    private static final String IMAGE_RISK_CONTROL_OVS = "/aicloud/data-analysis/ida-cv-scheduler-oversea/cv-serving/v1/image-risk-control";

    // bitmap压缩率
    private static final int BITMAP_COMPRESS_QUALITY = 100;

    // cloud informal message code
    private static final String NETWORK_PARAMETER_INVALID = "101114001001";
    private static final String NETWORK_MODEL_RUN_ERROR = "101114001003";
    private static final String NETWORK_UPLOAD_OBS_ERROR = "101114001017";
    private static final String NETWORK_IMAGE_TOO_LARGE = "101114001018";
    private static final String NETWORK_IMAGE_FORMAT_ERROR = "101114001019";
    private static final String NETWORK_UNKNOWN_ERROR = "101114001024";
    private static final String NETWORK_USER_FREQUENCY_CONTROL_ERROR = "101114001027";
    private static final String NETWORK_LARGE_MODEL_SERVICE_ERROR = "101114001029";
    private static final String NETWORK_TRIPARTITE_ERROR = "101114001030";

    // 是否是国内版
    private static final boolean IS_CHINA_VERSION = "CN".equals(SystemPropertiesEx.get("ro.product.locale.region"));

    // 设备类型
    private static final String DEVICE_TYPE
            = SystemPropertiesEx.get("ro.build.characteristics", "phone");

    // 获取日志类型
    private static final String LOG_TYPE_NUM = SystemPropertiesEx.get("ro.logsystem.usertype", "0");

    // 日志类型，用于区分是否抓取log，1为需要抓取log，0为不需要抓取log
    private static final String LOG_TYPE = "1";

    // 海外日志类型
    private static final String OVERSEA_LOG_TYPE = "5";

    // 国内日志类型
    private static final String CHINA_LOG_TYPE = "3";

    // 不抓取日志类型
    private static final String NO_LOG_TYPE = "0";

    /**
     * Private, so the only instance is the one created by the holder below.
     */
    private ImageRiskControlCloudTool() {
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first loads this class, and JVM class
     * initialization makes that happen once even if the first calls run concurrently.
     */
    private static class CloudUtilHolder {
        private static final ImageRiskControlCloudTool INSTANCE = new ImageRiskControlCloudTool();
    }

    /**
     * get cloudUtil instance
     *
     * @return cloudUtil instance
     */
    public static ImageRiskControlCloudTool getInstance() {
        return CloudUtilHolder.INSTANCE;
    }

    /**
     * auth
     *
     * @param context context
     * @return auth result
     */
    public IntelligentAccessAuthResp auth(Context context) {
        // Authenticates against the data platform gateway through AntiReplayCloudManager; the
        // helper passes a non-zero code from this response to covertAuthCode.
        IntelligentAccessAuthResp authResp =
                AntiReplayCloudManager.getInstance().auth(context, ACCESS_DATA_PLATFORM_GATEWAY);
        return authResp;
    }

    /**
     * auth
     *
     * @return auth result
     */
    @Deprecated
    public IntelligentAccessAuthResp auth() {
        // Calls the access service directly with PKI auth for the gateway name, without going
        // through AntiReplayCloudManager; the helper uses auth(Context) instead.
        IntelligentAccessService intelligentAccessService = IntelligentAccessService.getInstance();
        IntelligentAccessAuthResp response = intelligentAccessService.authSync(
                IntelligentAccessAuthType.PKI,
                "dataPlatformGateway",
                true
        );

        return response;
    }

    /**
     * upload file bytes sync
     *
     * @param upLoadFileParams upLoadFileParams
     * @param header header
     * @return upload result
     */
    public IntelligentAccessResponse uploadFileBytesSync(
            UpLoadFileParams upLoadFileParams, Map<String, String> header) {
        // Builds the same request as the one-argument overload, except that the caller supplies
        // every header; buildHeader is not applied, so trace id, device type and the rest are sent
        // only if the caller adds them.
        IntelligentAccessContext.Builder intelligentAccessCtxBuilder =
                new IntelligentAccessContext.Builder(IntelligentAccessAuthType.PKI)
                        .setRequestGateWay("dataPlatformGateway").setPath(
                                upLoadFileParams.getUrl()).setTimeOut(upLoadFileParams.getTimeOut())
                        .setHeaders(header);
        // 支持AuthV2时，设置开启AuthV2
        if (AntiReplayCloudManager.getInstance().isSupportAuthV2()) {
            // setIsAuthV2 is called only when AntiReplayCloudManager reports AuthV2 support.
            intelligentAccessCtxBuilder.setIsAuthV2(true);
        }

        try {
            VisionLog.info(TAG, "uploadBytesSync start,the url is " + upLoadFileParams.getUrl());
            IntelliAccessByteRequest imageByteRequest =
                    new IntelliAccessByteRequest.Builder().setFileBytesInfoList(
                            upLoadFileParams.getFileBytesInfoList()).setMetaData(upLoadFileParams.getClientContext()).build();

            // uploadBytesSync runs on the caller's thread, and the helper has already rejected
            // main-thread callers before reaching this point.
            return IntelligentAccessService.getInstance().uploadBytesSync(
                    intelligentAccessCtxBuilder.build(), imageByteRequest);
        } catch (IllegalStateException e) {
            VisionLog.error(TAG, "uploadBytesSync fail,exception:" + e.getMessage());
            // An IllegalStateException thrown while building or sending comes back as an
            // ACCESS_FAILED response instead of propagating; other exception types still
            // propagate.
            return new IntelligentAccessResponse(AccessCodeDesc.ACCESS_FAILED);
        } finally {
            // Runs on every exit, whether the method returns or throws, so each FileBytesInfo
            // stream in the params is closed after one upload attempt.
            closeBytesOutStreams(upLoadFileParams.getFileBytesInfoList());
        }
    }

    /**
     * upload file bytes sync
     *
     * @param upLoadFileParams upLoadFileParams
     * @return upload result
     */
    public IntelligentAccessResponse uploadFileBytesSync(UpLoadFileParams upLoadFileParams) {
        // Headers come from buildHeader, so this overload sends the trace id, business name,
        // device type, time zone, beta flag and, when available, the Android id.
        Map<String, String> headers = buildHeader(upLoadFileParams);
        IntelligentAccessContext.Builder intelligentAccessCtxBuilder =
                new IntelligentAccessContext.Builder(IntelligentAccessAuthType.PKI)
                        .setRequestGateWay("dataPlatformGateway").setPath(
                                upLoadFileParams.getUrl()).setTimeOut(upLoadFileParams.getTimeOut())
                        .setHeaders(headers);
        // 支持AuthV2时，设置开启AuthV2
        if (AntiReplayCloudManager.getInstance().isSupportAuthV2()) {
            intelligentAccessCtxBuilder.setIsAuthV2(true);
        }

        try {
            VisionLog.info(TAG, "uploadBytesSync start,the url is " + upLoadFileParams.getUrl());
            IntelliAccessByteRequest imageByteRequest =
                    new IntelliAccessByteRequest.Builder().setFileBytesInfoList(
                            upLoadFileParams.getFileBytesInfoList()).setMetaData(upLoadFileParams.getClientContext()).build();

            // Same upload call as in the header overload; only where the headers come from
            // differs.
            return IntelligentAccessService.getInstance().uploadBytesSync(
                    intelligentAccessCtxBuilder.build(), imageByteRequest);
        } catch (IllegalStateException e) {
            VisionLog.error(TAG, "uploadBytesSync fail,exception:" + e.getMessage());
            return new IntelligentAccessResponse(AccessCodeDesc.ACCESS_FAILED);
        } finally {
            closeBytesOutStreams(upLoadFileParams.getFileBytesInfoList());
        }
    }

    /**
     * Close the file information stream
     *
     * @param fileBytesInfo File information
     */
    public static void closeFileBytesStream(IntelliAccessByteRequest.FileBytesInfo fileBytesInfo) {
        // Delegates to closeStream, which ignores a null entry or an entry with no stream, and
        // logs an IOException instead of throwing it.
        closeStream(fileBytesInfo);
    }

    /**
     * build header
     *
     * @param upLoadFileParams upLoadFileParams
     * @return header map
     */
    private Map<String, String> buildHeader(UpLoadFileParams upLoadFileParams) {
        // LinkedHashMap keeps headers in insertion order. Example: on a tablet with
        // ro.logsystem.usertype 3 and session id "abc", the map holds x-trace-id=abc, business,
        // deviceType=pad, time_zone=default zone ID, x-beta-flag=1, then android_id if one can be
        // read.
        Map<String, String> header = new LinkedHashMap<String, String>();
        // x-trace-id is added only when a session id is set; buildUploadParams always sets one
        // from a random UUID.
        if (!TextUtils.isEmpty(upLoadFileParams.getSessionId())) {
            header.put("x-trace-id", upLoadFileParams.getSessionId());
        }
        header.put("business", upLoadFileParams.getBusinessName());
        header.put("deviceType", getDeviceType());
        header.put("time_zone", TimeZone.getDefault().getID());
        header.put("x-beta-flag", getLogType());
        // A null or empty Android id only logs a warning; the header is left out and the upload
        // goes ahead.
        String androidId = getAndroidId(upLoadFileParams.getContext());
        if (!TextUtils.isEmpty(androidId)) {
            header.put("android_id", androidId);
        } else {
            VisionLog.warn(TAG, "androidId is empty");
        }

        return header;
    }

    /**
     * Close the file information stream list
     *
     * @param fileBytesInfoList File information list
     */
    private void closeBytesOutStreams(List<IntelliAccessByteRequest.FileBytesInfo> fileBytesInfoList) {
        if (fileBytesInfoList != null) {
            // Each entry goes through closeStream; a null list is skipped.
            fileBytesInfoList.forEach(ImageRiskControlCloudTool::closeStream);
        }
    }

    /**
     * 将bitmap转换为ByteArrayOutputStream对象
     *
     * @param inputBitmap inputImage
     * @return fileBytesInfoList
     */
    public List<IntelliAccessByteRequest.FileBytesInfo> getFileBytesInfoListFromBitmap(
            Bitmap inputBitmap) {
        // Returns a one-element list holding the JPEG bytes, or null if compression wrote no
        // bytes, or an empty list if an IllegalStateException or IOException was caught;
        // buildUploadParams rejects both null and empty.
        List<IntelliAccessByteRequest.FileBytesInfo> fileBytesInfoList = new ArrayList<>();
        // Compresses a mutable ARGB_8888 copy so the caller's bitmap is left as it is; the finally
        // block recycles the copy on every exit, including the early null return.
        Bitmap bitmapCopy = inputBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // try-with-resources closes the stream before the list is returned, but
        // ByteArrayOutputStream.close has no effect, so its bytes stay readable for the upload.
        try (ByteArrayOutputStream imageOutStream = new ByteArrayOutputStream();) {
            // Quality 100 asks for the highest JPEG quality; a false return is only logged, and
            // the validity check below decides the outcome.
            if (!bitmapCopy.compress(Bitmap.CompressFormat.JPEG, BITMAP_COMPRESS_QUALITY, imageOutStream)) {
                VisionLog.info(TAG, "close outputStream when bitmapToByteArray");
            }
            // 如果imageOutStream有效，封装成FileBytesInfo。
            // 如果imageOutStream无效，直接报错返回。
            if (isOutStreamValid(imageOutStream)) {
                IntelliAccessByteRequest.FileBytesInfo file =
                        new IntelliAccessByteRequest.FileBytesInfo("inputImage.jpg", imageOutStream);
                fileBytesInfoList.add(file);
            } else {
                VisionLog.error(TAG, "imageOutStream is invalid when processGetGenerateType");
                return null;
            }
        } catch (IllegalStateException | IOException e) {
            VisionLog.error(TAG, "getByteStream fail,exception:" + e.getMessage());
        } finally {
            bitmapCopy.recycle();
        }
        return fileBytesInfoList;
    }

    /**
     * covert cloud kit auth result code to vision kit result code
     *
     * @param authResultCode auth result code
     * @return vision kit result code
     */
    public int covertAuthCode(int authResultCode) {
        // Maps gateway auth codes to kit codes: success gives 0, auth failure 3001, network
        // disconnect 3003, PKI certificate failure 3005, and any other code is logged and gives
        // 101.
        if (authResultCode == AuthCodeDesc.AUTH_SUCCESS.getCode()) {
            return 0;
        } else if (authResultCode == AuthCodeDesc.AUTH_FAILED.getCode()) {
            VisionLog.error(TAG, "authentication failed");
            return 3001;
        } else if (authResultCode == AuthCodeDesc.NET_DISCONNECT.getCode()) {
            VisionLog.error(TAG, "network disconnection");
            return 3003;
        } else if (authResultCode == AuthCodeDesc.GET_CERT_FAILED_OF_PKI.getCode()) {
            VisionLog.error(TAG, "certificate chain generation failed");
            return 3005;
        } else {
            VisionLog.error(TAG, "auth fail,code:" + authResultCode);
            return 101;
        }
    }

    /**
     * covert cloud informal message code to vision kit result code
     *
     * @param authResultCode cloud result code
     * @return vision kit result code
     */
    public static int cloudCodeConvertToVisionResultCode(String authResultCode) {
        // A switch on a String throws NullPointerException for a null argument. Example:
        // "101114001018" gives 1014, while any unlisted code, including "0", gives 101.
        switch (authResultCode) {
            case NETWORK_PARAMETER_INVALID:
                return 1001;
            case NETWORK_MODEL_RUN_ERROR:
                return 1003;
            case NETWORK_UPLOAD_OBS_ERROR:
                return 1013;
            case NETWORK_IMAGE_TOO_LARGE:
                return 1014;
            case NETWORK_IMAGE_FORMAT_ERROR:
                return 1015;
            case NETWORK_UNKNOWN_ERROR:
                return 1016;
            case NETWORK_USER_FREQUENCY_CONTROL_ERROR:
                return 1018;
            case NETWORK_LARGE_MODEL_SERVICE_ERROR:
                return 1020;
            case NETWORK_TRIPARTITE_ERROR:
                return 1021;
            default:
                return 101;
        }
    }

    /**
     * Returns an empty string for a null context, and buildHeader handles that the same way as a
     * missing id.
     */
    private String getAndroidId(Context context) {
        if (context == null) {
            VisionLog.error(TAG, "context is null");
            return "";
        }
        ContentResolver cr = context.getContentResolver();
        return Settings.System.getString(cr, Settings.Secure.ANDROID_ID);
    }

    /**
     * The stream counts as valid only when at least one byte was written to it.
     */
    private boolean isOutStreamValid(ByteArrayOutputStream imageOutStream) {
        return imageOutStream != null && imageOutStream.toByteArray() != null
                && imageOutStream.toByteArray().length > 0;
    }

    private static void closeStream(IntelliAccessByteRequest.FileBytesInfo ele) {
        if (ele != null && ele.getByteArrayOutputStream() != null) {
            try {
                ele.getByteArrayOutputStream().close();
            } catch (IOException e) {
                VisionLog.error(TAG, "close stream fail,file is " + ele.getFileName() +
                        " exception:" + e.getMessage());
            }
        }
    }

    /**
     * Compares ro.build.characteristics ignoring case: "tablet" becomes "pad", "tv" or "TV"
     * becomes "TV", and "default", "phone" or anything else becomes "phone".
     */
    private String getDeviceType() {
        String devicePhone = "phone";
        if ("default".equalsIgnoreCase(DEVICE_TYPE)) {
            return devicePhone;
        } else if ("tablet".equalsIgnoreCase(DEVICE_TYPE)) {
            return "pad";
        } else if ("TV".equalsIgnoreCase(DEVICE_TYPE)) {
            return "TV";
        } else {
            return devicePhone;
        }
    }

    /**
     * x-beta-flag is "1" only when ro.logsystem.usertype is "5" or "3"; the property's default
     * "0", or any other value, gives "0".
     */
    private String getLogType() {
        if (OVERSEA_LOG_TYPE.equals(LOG_TYPE_NUM) || CHINA_LOG_TYPE.equals(LOG_TYPE_NUM)) {
            return LOG_TYPE;
        }
        return NO_LOG_TYPE;
    }

    /**
     * Returns null if the bitmap is null or recycled, or if it yields no JPEG bytes. Otherwise it
     * packs the image bytes, a JSON client context holding only businessType, a new UUID trace id
     * and the path for the region (IMAGE_RISK_CONTROL when ro.product.locale.region is "CN",
     * IMAGE_RISK_CONTROL_OVS otherwise).
     */
    public UpLoadFileParams buildUploadParams(Context context, String businessName,
                                              Bitmap bitmap, int businessType) {
        if (bitmap == null || bitmap.isRecycled()) {
            VisionLog.error(TAG, "bitmap is invalid");
            return null;
        }
        HashMap<String, Integer> clientContextMap = new HashMap<>();
        clientContextMap.put("businessType", businessType);
        String clientContextStr = GsonUtil.toJson(clientContextMap);
        VisionLog.debug(TAG, "clientContextStr to Cloud is " + clientContextMap);
        List<IntelliAccessByteRequest.FileBytesInfo> fileBytesInfoList =
                getFileBytesInfoListFromBitmap(bitmap);
        if (fileBytesInfoList == null || fileBytesInfoList.isEmpty()) {
            VisionLog.error(TAG, "fileBytesInfoList is null");
            return null;
        }
        // 生成traceId
        String traceId = UUID.randomUUID().toString();

        // 创建上传图片时需要的配置参数
        String apiUrl = IS_CHINA_VERSION ? IMAGE_RISK_CONTROL : IMAGE_RISK_CONTROL_OVS;

        // The context handed to the builder is what buildHeader later reads through getContext to
        // look up the Android id.
        UpLoadFileParams upLoadFileParams =
                new UpLoadFileParams.Builder(context).setBusinessName(businessName).
                        setClientContext(clientContextStr).setSessionId(traceId).
                        setFileBytesInfoList(fileBytesInfoList).setUrl(apiUrl).build();
        return upLoadFileParams;
    }
}
