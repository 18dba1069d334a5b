/*
 * Turns cloud responses into SDK results: error-code mapping, image download and decoding, and
 * JSON field reads. Each feature-specific code transform first checks a few codes that belong to
 * its feature, then falls through to microServiceCodeTransform, so a feature code overrides the
 * shared table. Integer codes from the cloud SDK and from the HOS link SDK have separate mappers,
 * and HOS code 1000 is refined by looking for known markers in the message text. Images come down
 * either through the shared OkHttp client (downloadImage, which checks the length) or through
 * HttpURLConnection (downloadImg). Both paths read the body with convertInputStreamToByteArray and
 * decode it through an instrumented BitmapFactory wrapper.
 */
package com.hihonor.mcs.intelligence.visionkit.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.intellianalytics.unifiedaccess.http.HttpUtils;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;

import okhttp3.Response;

/**
 * 云侧响应状态码转化
 */
@NBSInstrumented
public class CloudRspUtil {
    private static final String TAG = "CloudRspUtil";

    private CloudRspUtil() {
    }

    /**
     * 关闭io流，可为null
     *
     * @param closeable io对象
     */
    public static void close(Closeable closeable) {
        // Accepts null, and a failing close is logged and swallowed, so it can be used in finally
        // blocks.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                VisionLog.error(TAG, "close: close IOException", e);
            }
        }
    }


    /**
     * 图像风格化云侧响应状态码转化
     *
     * @param cloudRspCode 云侧错误码
     * @return sdk 错误码
     */
    public static int imgStyleCodeTransform(String cloudRspCode) {
        // cloudRspCode must be non-null, because switching on a null String throws
        // NullPointerException; the same holds for every String code mapper here.
        switch (cloudRspCode) {
            case "101114001003":
                return 1210;
            case "101114001023":
                return 1014;
            case "101114001026":
                return 1206;
            case "101114001031":
                return 1211;
            case "101114001032":
                return 1212;
            case "101119001001":
                return 22001;
            case "101119001002":
                return 22002;
            default:
                break;
        }
        // Overrides the shared table for this feature: "101114001003" gives 1210 here but 1003 in
        // microServiceCodeTransform, and "101114001026" gives 1206 instead of 1017.
        return microServiceCodeTransform(cloudRspCode);
    }


    /**
     * 图像增强云侧响应状态码转化
     *
     * @param cloudRspCode 云侧错误码
     * @return sdk 错误码
     */
    public static int imgEnhanceCodeTransform(String cloudRspCode) {
        // "101114001022" gives 1028 here, while the shared table maps it to 1026.
        switch (cloudRspCode) {
            case "101114001022":
                return 1028;
            case "101114001042":
                return 1031;
            default:
                break;
        }
        return microServiceCodeTransform(cloudRspCode);
    }


    /**
     * 换装云侧响应码转换
     *
     * @param cloudRspCode 云侧响应码
     * @return sdk错误码
     */
    public static int outFitChangeCodeTransform(String cloudRspCode) {
        switch (cloudRspCode) {
            case "101118001001":
                return 21001;
            case "101118001002":
                return 21002;
            case "101118001003":
                return 21003;
            case "101118001004":
                return 21004;
            case "101118001005":
                return 21005;
            case "101118001006":
                return 21006;
            default:
                break;
        }
        // Any code outside 101118001001 to 101118001006 is mapped by the shared table.
        return microServiceCodeTransform(cloudRspCode);
    }

    /**
     * 动物脸检测云侧响应码转化
     *
     * @param cloudRspCode 云侧响应码
     * @return sdk错误码
     */
    public static int animalFaceDetectCodeTransform(String cloudRspCode) {
        switch (cloudRspCode) {
            case "101117001001":
                return 18001;
            default:
                break;
        }
        return microServiceCodeTransform(cloudRspCode);
    }

    /**
     * 背景模糊云侧响应码转化
     */
    public static int bkBlurCodeTransform(String cloudRspCode) {
        switch (cloudRspCode) {
            case "101115001001":
                return 17001;
            default:
                break;
        }
        return microServiceCodeTransform(cloudRspCode);
    }


    /**
     * live photo擦除云侧响应码转化
     */
    public static int livePhotoEraseCodeTransform(String cloudRspCode) {
        // "101114001023" has no entry in the shared table, where it would fall to 3103, so this
        // feature maps it to 1014 itself.
        switch (cloudRspCode) {
            case "101114001023":
                return 1014;
            default:
                break;
        }
        return microServiceCodeTransform(cloudRspCode);
    }

    /**
     * 统一的微服务返回码转化
     *
     * @param cloudRspCode 云服务错误码
     * @return sdk错误码
     */
    public static int microServiceCodeTransform(String cloudRspCode) {
        int errCode;
        // "0" maps to 0, which is success, and "unknown" maps to 1011. Each unlisted code falls to
        // 3103, the same value downloadImage returns for a failed download.
        switch (cloudRspCode) {
            case "10114001012":
                errCode = 1007;
                break;
            case "101103100102":
                errCode = 1012;
                break;
            case "101103100104":
                errCode = 1024;
                break;
            case "unknown":
                errCode = 1011;
                break;
            case "0":
                errCode = 0;
                break;
            case "100100100105":
                errCode = 1029;
                break;
            case "101114001001":
                errCode = 1001;
                break;
            case "101114001002":
                errCode = 1002;
                break;
            case "101114001003":
                errCode = 1003;
                break;
            case "101114001004":
                errCode = 1004;
                break;
            case "101114001005":
                errCode = 1005;
                break;
            case "101114001007":
                errCode = 1022;
                break;
            case "101114001011":
                errCode = 1006;
                break;
            case "101114001012":
                errCode = 1027;
                break;
            case "101114001013":
                errCode = 1008;
                break;
            case "101114001015":
                errCode = 1009;
                break;
            case "101114001016":
                errCode = 1010;
                break;
            case "101114001017":
                errCode = 1013;
                break;
            case "101114001018":
                errCode = 1014;
                break;
            case "101114001019":
                errCode = 1015;
                break;
            case "101114001020":
                errCode = 1023;
                break;
            // Two cloud codes share the result 1026.
            case "101114001022":
            case "101114001046":
                errCode = 1026;
                break;
            case "101114001024":
                errCode = 1016;
                break;
            case "101114001026":
                errCode = 1017;
                break;
            case "101114001027":
                errCode = 1018;
                break;
            case "101114001028":
                errCode = 1019;
                break;
            case "101114001029":
                errCode = 1020;
                break;
            case "101114001030":
                errCode = 1021;
                break;
            case "101114001034":
                errCode = 1025;
                break;
            case "101114001041":
                errCode = 1030;
                break;
            default:
                errCode = 3103;
                break;
        }
        return errCode;
    }

    /**
     * URL 到 Bitmap
     */
    public static VisionResult<Bitmap> downloadImage(String imageUrl) {
        // An empty or null URL gives 1002 without any network call.
        if (TextUtils.isEmpty(imageUrl)) {
            VisionLog.error(TAG, "imageUrl is empty");
            return new VisionResult<>(1002, null);
        }
        // The try-with-resources closes the OkHttp Response on every return path; an IOException
        // thrown from get lands in the catch and results in 3103.
        try (Response response = HttpUtils.getInstance().get(imageUrl)) {
            // A null response, a status other than 200 or a null body gives 3103.
            if (response != null && response.code() == 200 && response.body() != null) {
                byte[] imageBytes = convertInputStreamToByteArray(response.body().byteStream());
                // contentLength is -1 when the server sends no length, and then the size check is
                // skipped. For example, a declared 5000 bytes with 4096 received gives 1213.
                if (imageBytes == null || (response.body().contentLength() >= 0
                        && imageBytes.length != response.body().contentLength())) {
                    VisionLog.error(TAG, "image download abort. full length:" + response.body().contentLength() + ", downloaded:" + (imageBytes != null ? imageBytes.length : 0));
                    return new VisionResult<>(1213, null);
                }
                // Decodes with default options; a null result means the bytes are not a format
                // BitmapFactory can decode.
                Bitmap imageBitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(imageBytes, 0, imageBytes.length);
                if (imageBitmap == null || imageBitmap.isRecycled()) {
                    VisionLog.error(TAG, "imageBitmap is null");
                    return new VisionResult<>(-1, null);
                }
                return new VisionResult<>(0, imageBitmap);
            } else {
                VisionLog.error(TAG, "Image download failed...");
                return new VisionResult<>(3103, null);
            }
        } catch (IOException e) {
            VisionLog.error(TAG, "download Image IOExce " + e.getMessage());
        }
        return new VisionResult<>(3103, null);
    }


    /**
     * 下载图片
     *
     * @param imageUrl imageUrl
     * @return byte[]
     */
    public static byte[] downloadImg(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            VisionLog.error(TAG, "imageUrl is empty");
            return null;
        }

        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(imageUrl);
            // Only HTTP or HTTPS connections go on; any other URL scheme gives null. A malformed
            // URL throws MalformedURLException, an IOException, and is logged below.
            if (NBSInstrumentation.openConnection(url.openConnection()) instanceof HttpURLConnection) {
                httpURLConnection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            } else {
                return null;
            }
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.connect();
            int responseCode = httpURLConnection.getResponseCode();
            // Any status other than 200 leaves the if block and ends in null, after the connection
            // is disconnected in finally.
            if (responseCode == 200) {
                return convertInputStreamToByteArray(httpURLConnection.getInputStream());
            }
        } catch (IOException e) {
            VisionLog.error(TAG, "download Image Exce: " + e.getMessage());
        } finally {
            if (httpURLConnection != null) {
                // Runs after convertInputStreamToByteArray has already read and closed the input
                // stream.
                httpURLConnection.disconnect();
            }
        }
        return null;
    }

    /**
     * URL 到 Bitmap
     */
    public static VisionResult<Bitmap> downloadImgIgnoreRegion(String imageUrl) {
        // Unlike downloadImage, it does not compare the byte count to a declared length; null or
        // empty bytes give 1213, and undecodable bytes give -1.
        byte[] imageBytes = CloudRspUtil.downloadImg(imageUrl);
        if (imageBytes == null || imageBytes.length == 0) {
            VisionLog.error(TAG, "image download fail. ");
            return new VisionResult<>(1213, null);
        }

        Bitmap imageBitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(imageBytes, 0, imageBytes.length);
        if (imageBitmap == null) {
            VisionLog.error(TAG, "imageBitmap is null");
            return new VisionResult<>(-1, null);
        }
        return new VisionResult<>(0, imageBitmap);
    }

    /**
     * 输入流转化为byte数组
     *
     * @param inputStream 输入流
     * @return byte[] 转换结果
     */
    public static byte[] convertInputStreamToByteArray(InputStream inputStream) {
        // The stream is always closed in finally after reading, so callers must not use it again;
        // a null stream gives null.
        if (inputStream == null) {
            VisionLog.error(TAG, "inputStream is null");
            return null;
        }
        try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int bytesRead;
            // Copies in 4096-byte chunks until read returns -1, so an empty stream yields an empty
            // array rather than null.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, bytesRead);
            }
            // A read failure partway through discards the partial data and returns null.
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            VisionLog.error(TAG, "convertInputStreamToByteArray exception");
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                VisionLog.error(TAG, "close exception");
            }
        }
        return null;
    }

    /**
     * 将byte[]流转化为bitmap
     *
     * @param cloudBytes cloudBytes
     * @param config 配置
     * @param premulti 预乘
     * @return Bitmap
     */
    private static Bitmap decodeByteArrayToBitmap(byte[] cloudBytes, Bitmap.Config config, boolean premulti) {
        Bitmap outBitmap = null;
        // Null or empty bytes, or a null config, give null before any decoding.
        if (cloudBytes == null || cloudBytes.length == 0 || config == null) {
            VisionLog.error(TAG, "cloudBytes or inPreferredConfig is invalid when decodeByteArrayToBitmap");
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = config;
            // premulti sets whether the decoded pixels are stored with alpha already multiplied
            // in; transImageStr2Bitmap passes true together with ARGB_8888.
            options.inPremultiplied = premulti;
            outBitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(cloudBytes, 0, cloudBytes.length, options);
            if (outBitmap != null && !outBitmap.isRecycled()) {
                VisionLog.info(TAG, "bitmap with:" + outBitmap.getWidth() + ",height:" + outBitmap.getHeight());
            }
        } catch (IllegalArgumentException | IllegalStateException e) {
            VisionLog.error(TAG, "decode cloud byte array fail,exception:" + e.getMessage());
        }
        return outBitmap;
    }

    /**
     * 读取json中的int值
     *
     * @param jsonObject json对象
     * @param key 键
     * @param defaultValue 默认值
     * @return int值
     */
    public static int getJsonInt(JsonObject jsonObject, String key, int defaultValue) {
        JsonElement element = jsonObject.get(key);
        // A missing key or a JSON null gives defaultValue; jsonObject itself must be non-null, and
        // a present value goes straight to getAsInt.
        return element != null && !element.isJsonNull() ? element.getAsInt() : defaultValue;
    }

    /**
     * 读取json中的字符串值，对象和数组返回其json文本
     *
     * @param jsonObject json对象
     * @param key 键
     * @param defaultValue 默认值
     * @return 字符串值
     */
    public static String getJsonString(JsonObject jsonObject, String key, String defaultValue) {
        // Unlike getJsonInt, a null object is accepted and gives defaultValue.
        if (jsonObject == null) {
            return defaultValue;
        }
        JsonElement element = jsonObject.get(key);
        if (element != null && !element.isJsonNull()) {
            // Primitives yield their text: the number 12 gives "12" and the boolean true gives
            // "true". Objects and arrays come back as compact JSON text.
            if (element.isJsonPrimitive()) {
                return element.getAsString();
            }
            if (element.isJsonObject()) {
                return element.getAsJsonObject().toString();
            }
            if (element.isJsonArray()) {
                return element.getAsJsonArray().toString();
            }
        }
        return defaultValue;
    }

    /**
     * Cloud SDK 业务错误改成VisionResultCode
     *
     * @param cloudErrorCode cloudErrorCode
     * @return sdk错误码
     */
    public static int rspCodeTransform(int cloudErrorCode) {
        int errCode;
        VisionLog.info(TAG, "cloud sdk code convert to visionResultCode, cloud err code is " + cloudErrorCode);
        // 300000 to 300009 map in order to 3101 to 3110 (for example, 300004 gives 3105), and
        // 400000 to 400004 map to 3001 to 3005. Any other code gives 2101.
        switch (cloudErrorCode) {
            case 300000:
                errCode = 3101;
                break;
            case 300001:
                errCode = 3102;
                break;
            case 300002:
                errCode = 3103;
                break;
            case 300003:
                errCode = 3104;
                break;
            case 300004:
                errCode = 3105;
                break;
            case 300005:
                errCode = 3106;
                break;
            case 300006:
                errCode = 3107;
                break;
            case 300007:
                errCode = 3108;
                break;
            case 300008:
                errCode = 3109;
                break;
            case 300009:
                errCode = 3110;
                break;
            case 400000:
                errCode = 3001;
                break;
            case 400001:
                errCode = 3002;
                break;
            case 400002:
                errCode = 3003;
                break;
            case 400003:
                errCode = 3004;
                break;
            case 400004:
                errCode = 3005;
                break;
            default:
                errCode = 2101;
                break;
        }
        return errCode;
    }

    /**
     * HOS 云链接 SDK 错误码转为 VisionResultCode
     *
     * @param cloudErrorCode cloudErrorCode
     * @param msg 错误信息
     * @return sdk错误码
     */
    public static int hosRspCodeTransform(int cloudErrorCode, String msg) {
        int errCode;
        VisionLog.info(TAG, "hos cloud link sdk code convert to visionResultCode, err: " + cloudErrorCode + " ,msg is "
                + msg);
        switch (cloudErrorCode) {
            // Only code 1000 looks at msg; 1001 gives 3109, 1002, 1003 and 1005 give 3103, and
            // every other code, including 1004, gives 2101.
            case 1000:
                errCode = transOtherCode(msg);
                break;
            case 1001:
                errCode = 3109;
                break;
            case 1002:
            case 1003:
            case 1005:
                errCode = 3103;
                break;
            default:
                errCode = 2101;
                break;
        }
        return errCode;
    }

    private static int transOtherCode(String msg) {
        // 空 或者 包含错误码特征
        if (TextUtils.isEmpty(msg)) {
            return 2101;
        }
        // The markers are substring matches tested in this order, so a message that contains
        // several of them maps by the first one listed.
        if (msg.contains("ICS-100002")) {
            return 2107;
        }
        if (msg.contains("ICS-100028")) {
            return 1030;
        }
        if (msg.contains("ICS-100999")) {
            return 1002;
        }
        if (msg.contains("ICS-700003")) {
            return 19001;
        }
        if (msg.contains("ICS-700006")) {
            return 1017;
        }
        if (msg.contains("ICS-700016")) {
            return 19002;
        }
        if (msg.contains("VIDEO-800001")) {
            return 19003;
        }
        // A message with none of the markers gives 2101.
        return 2101;
    }

    /**
     * 长焦人像不支持原因码转换
     *
     * @param cloudRspCode cloudRspCode
     * @return sdk错误码
     */
    public static int telephotoPortraitUnsupportedTransform(int cloudRspCode) {
        // Reasons 1 to 5 map to 20001 to 20005, and any other reason gives -2.
        switch (cloudRspCode) {
            case 1:
                return 20001;
            case 2:
                return 20002;
            case 3:
                return 20003;
            case 4:
                return 20004;
            case 5:
                return 20005;
            default:
                break;
        }
        return -2;
    }

    /**
     * base64到bitmap
     */
    public static Bitmap transImageStr2Bitmap(String baseStr) {
        // A null string or invalid Base64 makes the decoder throw here, before
        // decodeByteArrayToBitmap's checks run; an empty string decodes to zero bytes and gives
        // null.
        byte[] imageBytes = Base64.getDecoder().decode(baseStr);
        // Asks for ARGB_8888 with premultiplied alpha; the result is null if the bytes are not a
        // decodable image.
        return decodeByteArrayToBitmap(imageBytes, Bitmap.Config.ARGB_8888, true);
    }
}
