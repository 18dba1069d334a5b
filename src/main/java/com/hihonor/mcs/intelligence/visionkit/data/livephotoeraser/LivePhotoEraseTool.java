/*
 * Static helpers for the live-photo erase flow. They scale frame sizes to a 1024-pixel long edge,
 * turn integer statuses from the cloud into LivePhotoEraseResultCode values, fetch a file over
 * HTTP GET and write it to a local file, unwrap a cloud response into a VisionResult, and read a
 * file extension from a URL. downloadFileFromOBS returns a stream that saveFile can copy from; the
 * caller must close that stream afterwards, because closing it is what disconnects the HTTP
 * connection. extractVideoFormat relies on getOBSFileExtension for its lowercase, non-null input.
 * The class holds only constants and no mutable state.
 */
package com.hihonor.mcs.intelligence.visionkit.data.livephotoeraser;

import android.graphics.Bitmap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;
import com.hihonor.mcs.intelligence.visionkit.util.CloudRspUtil;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

/**
 * LivePhotoEraseTool
 *
 */
@NBSInstrumented
@SuppressWarnings({"checkstyle:HideUtilityClassConstructor", "checkstyle:MagicNumber"})
public class LivePhotoEraseTool {
    private static final String TAG = "LivePhotoEraseTool";

    // Read timeout for downloads in milliseconds (60 s); a read that blocks longer than this
    // throws an IOException.
    private static final int READ_TIME_OUT = 60 * 1000;

    // Connect timeout for downloads in milliseconds (5 s).
    private static final int CONNECTION_TIME_OUT = 5 * 1000;

    // Length in pixels that calculateTargetSize gives the longer side.
    private static final int LONG_EDGE_TARGET = 1024;

    /**
     * 换算从obs获取的帧图尺寸为长边1024的目标尺寸
     *
     * @param srcWidth  srcWidth 原帧图宽度
     * @param srcHeight srcHeight 原帧图高度
     * @return int[2] [0]为目标宽度， [1]为目标高度
     */
    public static int[] calculateTargetSize(int srcWidth, int srcHeight) {
        int targetWidth;
        int targetHeight;
        // A zero or negative side skips scaling: an error is logged and a 1024 x 1024 square is
        // returned instead.
        if (srcWidth > 0 && srcHeight > 0) {
            // A square source takes this branch, so both sides become 1024.
            if (srcWidth >= srcHeight) {
                // Float division keeps the fraction, and the int cast then truncates the short
                // side toward zero. For example, 2048 x 1536 gives ratio 0.5 and so 1024 x 768.
                // Sources smaller than 1024 are scaled up: 512 x 256 becomes 1024 x 512.
                float ratio = LONG_EDGE_TARGET / (float) srcWidth;
                targetWidth = LONG_EDGE_TARGET;
                targetHeight = (int) (srcHeight * ratio);
            } else {
                // The portrait case mirrors the landscape one, so 1536 x 2048 gives 768 x 1024.
                float ratio = LONG_EDGE_TARGET / (float) srcHeight;
                targetWidth = (int) (srcWidth * ratio);
                targetHeight = LONG_EDGE_TARGET;
            }
        } else {
            VisionLog.error(TAG, "srcWidth or srcHeight is invalid");
            return new int[] {LONG_EDGE_TARGET, LONG_EDGE_TARGET};
        }
        return new int[] {targetWidth, targetHeight};
    }

    /**
     * convertQueryResultCode
     *
     * @param status status
     * @return int
     */
    public static int convertQueryResultCode(int status) {
        VisionLog.info(TAG, "convertQueryResultCode " + status);
        // Status 0 passes through as success and 5 maps to the in-progress code
        // VIDEO_ERASE_QUERY_OPERATION_DOING. Any value outside 0 to 5 maps to
        // VIDEO_ERASE_QUERY_UNKNOWN.
        switch (status) {
            case 0:
                return 0;
            case 1:
                return LivePhotoEraseResultCode.VIDEO_ERASE_QUERY_CLOUD_ALOG_ERROR;
            case 2:
                return LivePhotoEraseResultCode.ERASER_GEN_COVER_IMAGE_IDENTIFY_FAILED;
            case 3:
                return LivePhotoEraseResultCode.ERASER_GEN_VIDEO_IDENTIFY_FAILED;
            case 4:
                return LivePhotoEraseResultCode.ERASER_RESULT_ALL_IDENTIFY_FAILED;
            case 5:
                return LivePhotoEraseResultCode.VIDEO_ERASE_QUERY_OPERATION_DOING;
            default:
                return LivePhotoEraseResultCode.VIDEO_ERASE_QUERY_UNKNOWN;
        }
    }

    /**
     * 从OBS下载文件
     *
     * @param videoUrl 文件对应的URL
     * @return InputStream 下载得到的原始输入流
     * @throws IOException 读取文件异常
     */
    public static InputStream downloadFileFromOBS(String videoUrl) throws IOException {
        // A malformed URL makes this constructor throw MalformedURLException, which reaches the
        // caller as the declared IOException.
        URL url = new URL(videoUrl);
        URLConnection conn = url.openConnection();
        // The connection is passed through NBSInstrumentation before use. The cast requires an
        // http or https URL, since another scheme would not yield an HttpURLConnection.
        HttpURLConnection connection = (HttpURLConnection) NBSInstrumentation.openConnection(conn);
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(CONNECTION_TIME_OUT);
        connection.setReadTimeout(READ_TIME_OUT);
        connection.connect();
        int responseCode = connection.getResponseCode();
        // Only status 200 counts as success. Any other status disconnects first and then throws,
        // with the status in the message.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("HTTP error: " + responseCode);
        }
        // The wrapper ties the connection's lifetime to the stream: closing it disconnects, even
        // when closing the underlying stream throws. The caller therefore owns the stream and must
        // close it, for example with try-with-resources around saveFile.
        return new FilterInputStream(connection.getInputStream()) {
            @Override
            public void close() throws IOException {
                try {
                    super.close();
                } finally {
                    connection.disconnect();
                }
            }
        };
    }

    /**
     * Bitmap解析日志
     *
     * @param bitmap 图片
     * @param tag    tag
     */
    public static void logBitmapInfo(Bitmap bitmap, String tag) {
        // A null bitmap is logged at info level and nothing else is read.
        if (bitmap == null) {
            VisionLog.info(tag, "Bitmap is null");
            return;
        }
        // 基本信息
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        String config = String.valueOf(bitmap.getConfig());
        boolean isMutable = bitmap.isMutable();
        boolean hasAlpha = bitmap.hasAlpha();
        int byteCount = bitmap.getByteCount();
        int allocationByteCount = bitmap.getAllocationByteCount();
        // 计算每像素字节数
        int bytesPerPixel = bitmap.getByteCount() / (bitmap.getWidth() * bitmap.getHeight());
        // 构建日志信息
        StringBuilder logMsg = new StringBuilder();
        // bytesPerPixel comes from integer division of byte count by pixel count. For example, an
        // ARGB_8888 bitmap of 1024 x 768 has 3,145,728 bytes over 786,432 pixels, giving 4.
        logMsg.append("====== Bitmap Info ======\n")
                .append("Width: ").append(width).append(" px\n")
                .append("Height: ").append(height).append(" px\n")
                .append("Config: ").append(config).append("\n")
                .append("IsMutable: ").append(isMutable).append("\n")
                .append("HasAlpha: ").append(hasAlpha).append("\n")
                .append("ByteCount: ").append(byteCount).append(" bytes\n")
                .append("AllocationByteCount: ").append(allocationByteCount).append(" bytes\n")
                .append("bytesPerPixel: ").append(bytesPerPixel).append(" bytes\n")
                .append("Density: ").append(bitmap.getDensity()).append(" dpi\n")
                .append("IsRecycled: ").append(bitmap.isRecycled()).append("\n");
        // The full report goes out at debug level, unlike the null case above.
        VisionLog.debug(tag, logMsg.toString());
    }

    /**
     * extractVideoFormat
     *
     * @param videoUrl videoUrl
     * @return int
     */
    public static int extractVideoFormat(String videoUrl) {
        // getOBSFileExtension never returns null, so this string switch cannot throw. The
        // extension is already lowercased, so ".MP4" also maps to 0.
        String format = getOBSFileExtension(videoUrl);
        switch (format) {
            case "mp4":
                return 0;
            case "mov":
                return 1;
            case "avi":
                return 2;
            // Any other extension, or none at all, yields -1.
            default:
                return -1;
        }
    }

    /**
     * 获取擦除状态对应的结果码
     *
     * @param status 擦除状态
     * @return 对应的结果码
     */
    public static int getEraseStatusResultCode(int status) {
        VisionLog.info(TAG, "getEraseStatusResultCode eraseStatusCode = " + status);
        // 0 passes through as success, and 1 and 2 map to the two erase-data failure codes. Any
        // other status returns -1 rather than a LivePhotoEraseResultCode constant.
        switch (status) {
            case 0:
                return 0;
            case 1:
                return LivePhotoEraseResultCode.VIDEO_ERASE_CHECK_DATA_FAILED;
            case 2:
                return LivePhotoEraseResultCode.VIDEO_ERASE_DATA_NOT_RECEIVED;
            default:
                return -1;
        }
    }

    /**
     * 解析云端响应中的状态码和数据
     *
     * @param rspBody 云端响应
     * @param clazz   对象的Class类型
     * @param <T>     对象的模板类型
     * @return 解析得到的结果
     */
    public static <T> VisionResult<T> parseCloudResponse(IntelligentAccessResponse rspBody, Class<T> clazz) {
        // Checks run in order: missing response, transport code, JSON body, business code, then
        // the data object. The first failure returns a VisionResult with a null payload, and only
        // full success returns code 0.
        if (rspBody == null) {
            VisionLog.error(TAG, "Response is null");
            return new VisionResult<>(3103, null);
        }

        // A nonzero transport-level code is converted by CloudRspUtil.rspCodeTransform before
        // anything in the body is read.
        if (rspBody.getCode() != 0) {
            VisionLog.error(TAG, "Response error: " + GsonUtil.toJson(rspBody));
            return new VisionResult<>(CloudRspUtil.rspCodeTransform(rspBody.getCode()), null);
        }

        try {
            // 将原始json字符串解析为JsonObject
            Optional<JsonObject> jsonObject1 = GsonUtil.fromJson(rspBody.getResponseBody(), JsonObject.class);
            // An empty Optional means the body text could not be turned into a JsonObject.
            if (!jsonObject1.isPresent()) {
                VisionLog.error(TAG, "Parse response fail " + GsonUtil.toJson(rspBody));
                return new VisionResult<>(101, null);
            }
            JsonObject jsonObject = jsonObject1.get();

            // 检查业务错误码
            String code = Optional.ofNullable(jsonObject.get("code")).map(JsonElement::getAsString).orElse("");
            // The business code is compared as text, so both the JSON number 0 and the string "0"
            // pass. A missing code becomes "", which fails the check and is then translated by
            // livePhotoEraseCodeTransform.
            if (!String.valueOf(0).equals(code)) {
                // The JsonNull filter is needed because getAsString on a JSON null throws. The
                // message is used only for logging and falls back to "Unknown error".
                String message = Optional.ofNullable(jsonObject.get("message"))
                        .filter(element -> !element.isJsonNull())
                        .map(JsonElement::getAsString)
                        .orElse("Unknown error");
                VisionLog.error(TAG, "Cloud error - code:" + code + " msg:" + message);
                return new VisionResult<>(CloudRspUtil.livePhotoEraseCodeTransform(code), null);
            }

            // 结果解析
            if (!jsonObject.has("data") || jsonObject.get("data").isJsonNull()) {
                // A missing data key and an explicit JSON null are both reported as a parse
                // failure.
                VisionLog.error(TAG, "response data is null");
                return new VisionResult<>(101, null);
            }
            JsonObject detail = jsonObject.getAsJsonObject("data");
            if (detail == null) {
                VisionLog.error(TAG, "Response data is null");
                return new VisionResult<>(101, null);
            }
            // The data object is serialized back to text and parsed again as clazz, so field
            // mapping follows Gson's rules for that class. An empty result also gives the
            // parse-failure code.
            Optional<T> data = GsonUtil.fromJson(detail.toString(), clazz);
            if (!data.isPresent()) {
                VisionLog.error(TAG, "Parse data fail: " + detail);
                return new VisionResult<>(101, null);
            }
            T result = data.get();
            return new VisionResult<>(0, result);
        } catch (JsonSyntaxException e) {
            // Malformed JSON that surfaces as JsonSyntaxException gets its own result code,
            // distinct from the empty-Optional failures above.
            VisionLog.error(TAG, "Parse error: " + e.getMessage());
            return new VisionResult<>(2101, null);
        }
    }

    /**
     * 获取OBS URL的文件格式
     *
     * @param obsUrl OBS的URL
     * @return 文件格式
     */
    public static String getOBSFileExtension(String obsUrl) {
        // Null or empty input gives "", so callers such as extractVideoFormat can switch on the
        // result safely.
        if (obsUrl == null || obsUrl.isEmpty()) {
            return "";
        }

        // 解码URL以处理编码字符
        try {
            // Decoding runs before the query is cut off, so an encoded "%3F" also ends the path,
            // and form decoding turns "+" into a space.
            obsUrl = URLDecoder.decode(obsUrl, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            // 忽略编码异常，尝试直接解析
        }
        VisionLog.info(TAG, "extractFileFormat decodedUrl = " + obsUrl);

        // 提取文件路径部分（排除可能存在的查询参数）
        int queryIndex = obsUrl.indexOf('?');
        String path = queryIndex == -1 ? obsUrl : obsUrl.substring(0, queryIndex);

        // 查找最后一个点号分隔符
        int dotLastIndex = path.lastIndexOf('.');
        // No dot, or a dot as the last character, gives "". Otherwise the text after the last dot
        // is lowercased, which gives "mov" for the example above.
        if (dotLastIndex == -1 || dotLastIndex == path.length() - 1) {
            return "";
        }

        // 转换为小写并返回
        return path.substring(dotLastIndex + 1).toLowerCase();
    }

    /**
     * 保存文件到本地
     *
     * @param cacheFile 本地缓存的文件
     * @param contentStream 从OBS下载的原始内容
     * @return 成功返回0，失败返回-1
     * @throws IOException 操作异常
     */
    public static int saveFile(File cacheFile, InputStream contentStream) throws IOException {
        // 如果文件不存在，先创建文件
        if (!cacheFile.exists()) {
            // This call sits outside the try, so an IOException here, such as one caused by a
            // missing parent directory, propagates to the caller instead of producing -1.
            cacheFile.createNewFile();
        }

        // 将内容写入本地缓存路径
        try (FileOutputStream outputStream = new FileOutputStream(cacheFile)) {
            // Opening the output stream truncates any existing content, so a previously cached
            // file is fully replaced. Data is then copied in 4096-byte chunks until read returns
            // -1.
            byte[] buffer = new byte[4096]; // 4KB缓冲区
            int bytesRead;
            // This method neither closes nor resets contentStream; whoever opened it must close
            // it.
            while ((bytesRead = contentStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }

            // 记录日志
            VisionLog.info(TAG,
                    "file size: " + cacheFile.length() + " bytes; " + "file saved to: " + cacheFile.getCanonicalPath());
        } catch (IOException e) {
            // Open, read, write and close failures inside the try, including those from
            // contentStream, are logged and reported as -1. The declared IOException can therefore
            // only come from the file creation above.
            VisionLog.error(TAG, "Failed to save video", e);
            return -1;
        }
        // 0 is returned only after the whole stream has been copied and the output file closed.
        return 0;
    }
}
