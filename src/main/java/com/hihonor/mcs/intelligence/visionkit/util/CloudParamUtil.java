/*
 * Builds the inputs for cloud vision requests: it compresses bitmaps or reads files into in-memory
 * byte streams, and it assembles header and body maps that describe the device and the calling
 * app. The compression helpers wrap each ByteArrayOutputStream in a FileBytesInfo, and the caller
 * must later release it with closeOne or closeBytesOutStreams. Device type, device name, log type,
 * the debug flag, the demo flag and the region flag are read from system properties once, when the
 * class initializes, and are cached in static finals. Later property changes are therefore not
 * seen until the process restarts. genUnifiedHeader reads those cached values, while
 * getRequestBodyWithExtendParam takes its device fields from DeviceUtil instead.
 */
package com.hihonor.mcs.intelligence.visionkit.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest.FileBytesInfo;
import com.hihonor.intellianalytics.utils.terminal.DeviceUtil;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.utils.AppUtil;
import com.hihonor.mcs.intelligence.visionkit.utils.TimeZoneUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class CloudParamUtil {
    private static final String TAG = "CloudParamUtil";

    //厂商标志
    private static final String HN_VENDOR = "msc.sys.vendor";

    /**
     * Compared case-insensitively against the vendor property in getDemoVersion, so "Demo" and
     * "DEMO" also count.
     */
    private static final String VENDOR_DEMO_VALUE = "demo";

    public static final int DATA_PLATFORM_GATEWAY = 2;

    /**
     * The x-beta-flag values sent in headers: getLogTypeInner only ever returns NO_LOG_TYPE or
     * LOG_TYPE, and CHINA_LOG_TYPE and OVERSEA_LOG_TYPE are only matched as raw property values.
     */
    public static final String NO_LOG_TYPE = "0";
    public static final String LOG_TYPE = "1";
    public static final String CHINA_LOG_TYPE = "3";
    public static final String OVERSEA_LOG_TYPE = "5";
    /**
     * 获取此款设备的类型 phone/pad/TV
     */
    private static final String DEVICE_TYPE = getDeviceTypeInner();

    /**
     * 获取此款设备的名称
     */
    private static final String DEVICE_NAME = getDeviceNameInner();

    /**
     * 日志类型（x-beta-flag）
     */
    private static final String REAL_LOG_TYPE = getLogTypeInner();

    /**
     * sdk 联调调试
     */
    private static final boolean HOS_SDK_DEBUGGED = getHosSdkDebugged();

    /**
     * 获取手机厂家类型是否为demo
     */
    private static final boolean IS_DEMO_VERSION = getDemoVersion();

    /**
     * 国内版标识
     */
    private static final boolean IS_CHINA_VERSION = "CN".equals(SystemPropertiesEx.get("ro.product.locale.region"));

    /**
     * Holds only static helpers, so no instances are created.
     */
    private CloudParamUtil() {
    }

    /**
     * 转换bitmap到FileBytesInfo
     *
     * @param bitmap              输入图片
     * @param compressionQuality  压缩参数（1-100）
     * @param fileName            文件名称
     * @param compressFormat      压缩格式
     * @return FileBytesInfo
     */
    @NonNull
    public static FileBytesInfo transFileByteFromBitmap(Bitmap bitmap, int compressionQuality, String fileName, Bitmap.CompressFormat compressFormat) {
        // The stream becomes owned by the returned FileBytesInfo; it stays open until closeOne or
        // closeBytesOutStreams is called on it.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // bitmap must be non-null and not recycled, because nothing here checks it; the quality is
        // passed straight through, and Bitmap ignores it for lossless PNG.
        bitmap.compress(compressFormat, compressionQuality, byteArrayOutputStream);

        return new FileBytesInfo(fileName, byteArrayOutputStream);
    }

    /**
     * 转换bitmap到FileBytesInfo
     *
     * @param bitmap              输入图片
     * @param compressionQuality  压缩参数（1-100）
     * @param fileName            文件名称
     * @return List<FileBytesInfo>
     */
    @NonNull
    public static List<FileBytesInfo> transFileBytesBy(Bitmap bitmap, int compressionQuality, String fileName) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Always JPEG; use the overload with a compressFormat argument for PNG or WEBP.
        bitmap.compress(Bitmap.CompressFormat.JPEG, compressionQuality, byteArrayOutputStream);
        // The result is a one-element list so that it can go straight to APIs that take several
        // files, and it is released with closeBytesOutStreams.
        List<FileBytesInfo> fileBytesInfoList = new ArrayList<>();
        fileBytesInfoList.add(new FileBytesInfo(fileName, byteArrayOutputStream));
        return fileBytesInfoList;
    }

    /**
     * 转换bitmap到FileBytesInfo
     *
     * @param bitmap              输入图片
     * @param compressionQuality  压缩参数（1-100）
     * @param fileName            文件名称
     * @param compressFormat      压缩格式
     * @return List<FileBytesInfo>
     */
    @NonNull
    public static List<FileBytesInfo> transFileBytesBy(Bitmap bitmap, int compressionQuality, String fileName, Bitmap.CompressFormat compressFormat) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(compressFormat, compressionQuality, byteArrayOutputStream);
        List<FileBytesInfo> fileBytesInfoList = new ArrayList<>();
        fileBytesInfoList.add(new FileBytesInfo(fileName, byteArrayOutputStream));
        return fileBytesInfoList;
    }

    /**
     * 读取file转换到ByteArrayOutputStream流
     *
     * @param filePath 文件路径
     * @param fileName 文件名称
     * @return FileBytesInfo
     */
    @NonNull
    public static FileBytesInfo readFileToByteStream(String filePath, String fileName) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            // Loads the whole file into memory at once, so the file size is bounded by the
            // available heap.
            byte[] fileBytes = Files.readAllBytes(Paths.get(filePath));
            byteArrayOutputStream.write(fileBytes);
        } catch (IOException e) {
            // A missing or unreadable file is only logged, and the method still returns a
            // FileBytesInfo whose stream is empty.
            VisionLog.error(TAG, "readFileToByteStream error: " + e.getMessage());
        }
        return new FileBytesInfo(fileName, byteArrayOutputStream);
    }

    /**
     * 将图像压缩为字节输出流
     *
     * @param bitmap       输入图像
     * @param outputEncode 输出编码格式（PNG、JPEG、WEBP）具体对应<pre>{@link Bitmap.CompressFormat}</pre>
     * @return ByteArrayOutputStream 输出流，失败时返回null
     */
    @Nullable
    public static ByteArrayOutputStream bitmapToByteArray(Bitmap bitmap, Bitmap.CompressFormat outputEncode) {
        // 对输入数据进行校验
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // Closing a ByteArrayOutputStream has no effect, so the stream returned from inside this
        // try block is still readable by the caller.
        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            // The quality is fixed at 95; a false return from compress means the encoder failed,
            // and null is returned rather than a partly written stream.
            if (!bitmap.compress(outputEncode, 95, outputStream)) {
                VisionLog.error(TAG, "compress failed");
                return null;
            }
            return outputStream;
        } catch (IOException e) {
            VisionLog.error(TAG, "bitmapToByteArray IOException:" + e.getMessage());
        }
        return null;
    }

    /**
     * 将图像压缩为字节输出流
     *
     * @param bitmap       输入图像
     * @return ByteArrayOutputStream 输出流，失败时返回null
     */
    @Nullable
    public static ByteArrayOutputStream bitmapToByteArray(Bitmap bitmap) {
        // 对输入数据进行校验
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // Same as the overload above, with JPEG fixed as the format.
        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            // 默认Jpeg格式
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream)) {
                VisionLog.error(TAG, "compress failed");
                return null;
            }
            return outputStream;
        } catch (IOException e) {
            VisionLog.error(TAG, "bitmapToByteArray IOException:" + e.getMessage());
        }
        return null;
    }

    /**
     * 将图片格式编号转为Bitmap压缩格式
     *
     * @param imageFormat 图片格式编号
     * @return Bitmap.CompressFormat
     */
    public static Bitmap.CompressFormat formatTrans(int imageFormat) {
        // Maps 1 to PNG, 2 to JPEG and 3 to WEBP_LOSSY; any other number, such as 0 or 4, falls
        // back to JPEG.
        switch (imageFormat) {
            case 3:
                return Bitmap.CompressFormat.WEBP_LOSSY;
            case 1:
                return Bitmap.CompressFormat.PNG;
            case 2:
                return Bitmap.CompressFormat.JPEG;
            default:
                return Bitmap.CompressFormat.JPEG;
        }
    }

    /**
     * 关闭 FileBytesInfo 中的 {@link ByteArrayOutputStream} 实例
     *
     * @param fileBytesInfo fileBytesInfo
     */
    public static void closeOne(FileBytesInfo fileBytesInfo) {
        // A null info, or one without a stream, is ignored.
        closeStream(fileBytesInfo);
    }


    /**
     * 关闭列表中每个 FileBytesInfo 的 {@link ByteArrayOutputStream} 实例
     *
     * @param fileBytesInfoList fileBytesInfoList
     */
    public static void closeBytesOutStreams(List<FileBytesInfo> fileBytesInfoList) {
        if (fileBytesInfoList != null) {
            // Each element is closed on its own, so one failing close or a null element does not
            // stop the rest.
            fileBytesInfoList.forEach(CloudParamUtil::closeStream);
        }
    }

    private static void closeStream(FileBytesInfo info) {
        // Skips null entries and entries without a stream, so it can be called on partly built
        // lists.
        if (info != null && info.getByteArrayOutputStream() != null) {
            try {
                info.getByteArrayOutputStream().close();
                VisionLog.info(TAG, "close stream now,the file is " + info.getFileName());
            } catch (IOException e) {
                // A close failure is logged with the file name and not rethrown.
                VisionLog.error(TAG, "close stream fail,file is " + info.getFileName() + " exception:" + e.getMessage());
            }
        }
    }

    /**
     * 获取设备名称
     *
     * @return 设备名称
     */
    public static String getDeviceName() {
        return DEVICE_NAME;
    }

    /**
     * 获取设备名称（Build.MODEL，为空时取Build.PRODUCT）
     *
     * @return 设备名称
     */
    private static String getDeviceNameInner() {
        String deviceName = Build.MODEL;
        // Build.PRODUCT is used only when MODEL is null or an empty string.
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = Build.PRODUCT;
        }
        return deviceName;
    }

    /**
     * 获取设备类型（phone/pad/TV）
     *
     * @return 设备类型
     */
    public static String getDeviceType() {
        return DEVICE_TYPE;
    }

    /**
     * 获取设备类型（phone/pad/TV）
     *
     * @return 设备类型
     */
    private static String getDeviceTypeInner() {
        // 根据property确定设备类型
        String deviceType = SystemPropertiesEx.get("ro.build.characteristics", "phone");
        // Normalizes ro.build.characteristics to three values: "default" gives phone, "tablet"
        // gives pad, and "tv" in any case gives TV. Any other value, and a missing property
        // (defaulting to "phone"), also gives phone.
        if ("default".equalsIgnoreCase(deviceType)) {
            deviceType = "phone";
        } else if ("tablet".equalsIgnoreCase(deviceType)) {
            deviceType = "pad";
        } else if ("TV".equalsIgnoreCase(deviceType)) {
            deviceType = "TV";
        } else {
            deviceType = "phone";
        }
        return deviceType;
    }

    /**
     * 获取 APP 信息
     *
     * @param context 上下文
     * @return 参数列表
     */
    private static Map<String, Object> getAppParam(Context context) {
        Map<String, Object> appParams = new HashMap<>();
        // The version code from AppUtil is cast to int before it is put into the map, which then
        // travels as the "app" entry of the request body.
        int appVersionCode = (int) AppUtil.getCurrentVersionCode(context);
        appParams.put("versionCode", appVersionCode);
        appParams.put("pkg", context.getPackageName());
        return appParams;
    }

    /**
     * 获取设备信息
     *
     * @return 设备参数列表
     */
    private static Map<String, String> getDeviceParam() {
        Map<String, String> deviceParam = new HashMap<>();
        // These device fields come from DeviceUtil, not from this class's cached DEVICE_NAME and
        // DEVICE_TYPE, so the model and deviceType here may differ from the header values.
        deviceParam.put("udid", DeviceUtil.getUdid());
        deviceParam.put("romVersion", DeviceUtil.getRomVersion());
        deviceParam.put("model", DeviceUtil.getDeviceName());
        deviceParam.put("deviceType", DeviceUtil.getDeviceType());
        // The language and country are read from the default Locale on each call, so they follow
        // any locale change, unlike the cached static fields.
        deviceParam.put("language", Locale.getDefault().getLanguage());
        deviceParam.put("country", Locale.getDefault().getCountry());
        deviceParam.put("timeZone", TimeZoneUtil.getTimeZone());
        return deviceParam;
    }

    private static boolean getHosSdkDebugged() {
        // hos sdk 调试开关，设置为1表示开启
        int hosSdkDebugged = SystemPropertiesEx.getInt("hos_sdk_debugged", 0);
        // Only the value 1 enables the flag; a missing property reads as 0, and any other number
        // leaves it off.
        return hosSdkDebugged == 1;
    }

    /**
     * 判断厂商标志是否为demo
     *
     * @return true/false
     */
    private static boolean getDemoVersion() {
        // A missing vendor property defaults to the empty string and so yields false.
        return VENDOR_DEMO_VALUE.equalsIgnoreCase(SystemPropertiesEx.get(HN_VENDOR, ""));
    }

    /**
     * 获取日志类型
     *
     * @return String
     */
    public static String getLogType() {
        return REAL_LOG_TYPE;
    }

    /**
     * 根据 ro.logsystem.usertype 计算日志类型
     *
     * @return String
     */
    private static String getLogTypeInner() {
        // A missing property defaults to "0".
        String logType = SystemPropertiesEx.get("ro.logsystem.usertype", NO_LOG_TYPE);
        // Property value "3" or "5" gives "1"; every other value, including "0" and the default,
        // gives "0".
        if (OVERSEA_LOG_TYPE.equals(logType) || CHINA_LOG_TYPE.equals(logType)) {
            return LOG_TYPE;
        } else {
            return NO_LOG_TYPE;
        }
    }

    /**
     * sdk 联调使用
     *
     * @return 默认false
     */
    public static boolean isHosSdkDebugged() {
        return HOS_SDK_DEBUGGED;
    }

    /**
     * 判断是否为demo 版本
     *
     * @return true/false
     */
    public static boolean isDemoVersion() {
        return IS_DEMO_VERSION;
    }

    /**
     * 获取 APP 信息 requestBody
     *
     * @return 参数列表
     */
    public static Map<String, Object> getRequestBodyWithExtendParam(Context context, String entryId) {
        // entryId is used as the requestId. ts is the current wall-clock time in milliseconds,
        // taken on each call.
        Map<String, Object> paramBase = new HashMap<>();
        paramBase.put("requestId", entryId);
        paramBase.put("ts", System.currentTimeMillis());
        paramBase.put("device", getDeviceParam());
        paramBase.put("app", getAppParam(context));
        return paramBase;
    }

    /**
     * 生成统一header参数
     *
     * @param traceId      traceId
     * @param businessName 业务名称
     * @param ourCallerName 调用方
     * @return map
     */
    public static Map<String, String> genUnifiedHeader(Context context, String traceId, String businessName, String ourCallerName) {
        // A LinkedHashMap keeps the headers in insertion order, with x-trace-id first.
        Map<String, String> headerMap = new LinkedHashMap<>();
        headerMap.put("x-trace-id", traceId);
        String deviceType = CloudParamUtil.getDeviceType();
        headerMap.put("deviceType", deviceType);
        // The time zone here is the default TimeZone ID such as "Asia/Shanghai", while the request
        // body uses TimeZoneUtil instead.
        String timeZone = TimeZone.getDefault().getID();
        headerMap.put("time_zone", timeZone);
        headerMap.put("x-beta-flag", CloudParamUtil.getLogType());
        String androidId = getAndroidId(context);
        // A null context or an empty ID omits the android_id header and logs a warning, and the
        // request still proceeds.
        if (TextUtils.isEmpty(androidId)) {
            VisionLog.warn(TAG, "androidId is empty");
        } else {
            headerMap.put("android_id", androidId);
        }
        // Formats the value as caller:package:business; for example, the caller "kit", the package
        // "a.b" and the business "ocr" give "kit:a.b:ocr". A null caller or business is appended
        // as the text "null".
        headerMap.put("business-call-details", new StringBuilder().append(ourCallerName).append(":")
                .append(context.getPackageName()) // 包名
                .append(":").append(businessName) // 云服务名
                .toString());
        // The plain business header is added only when ro.product.locale.region is not "CN".
        if (!IS_CHINA_VERSION) {
            headerMap.put("business", businessName);
        }
        return headerMap;
    }

    /**
     * 获取ANDROID_ID
     *
     * @return ANDROID_ID
     */
    private static String getAndroidId(Context context) {
        // A null context is logged and gives an empty string, which genUnifiedHeader then treats
        // as a missing ID.
        if (context == null) {
            VisionLog.error(TAG, "context is null");
            return "";
        } else {
            return Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
        }
    }
}
