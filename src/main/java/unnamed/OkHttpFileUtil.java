/*
 * Reads a cached response body from an OkHttp-style disk cache directory. getCacheFile names the
 * entry by the MD5 hex of the request key's UTF-8 bytes, requires both the metadata file (.0) and
 * the body file (.1), scans the metadata for a gzip content encoding, and passes that result to
 * getInputStream. That method opens the body either directly or through a gzip-decoding Okio
 * stream. Each failure yields null except an IOException from resolving the directory path.
 */
package unnamed;

import android.text.TextUtils;

import com.misadex.modulecomponent.ModuleSharedComponents;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSource;
import okio.ByteString;
import okio.GzipSource;
import okio.Okio;
import okio.Source;

/**
 * OkHttp 缓存文件帮助类
 *
 */
public class OkHttpFileUtil {
    private static final String TAG = "OKHttpFileUtil";

    /**
     * get 缓存文件流
     *
     * @param dir okhttp缓存目录
     * @param req 缓存对应的请求标识
     * @return 缓存流
     * @throws IOException 获取缓存目录规范路径失败时
     */
    @SuppressWarnings("checkstyle:MissingNullability")
    public static InputStream getCacheFile(File dir, String req) throws IOException {
        InputStream is = null;
        // A null or empty key returns null before any file access.
        if (TextUtils.isEmpty(req)) {
            return is;
        }
        // 文件名，取请求标识的Md5
        String fileName = ByteString.encodeUtf8(req).md5().hex();
        // 缓存目录的meta文件（本地缓存目录/文件名.0）
        File entryFile = new File(dir.getCanonicalPath(), CommonHelper.concat(fileName, ".0"));
        // 缓存目录的body文件（本地缓存目录/文件名.1）
        File bodyFile = new File(dir.getCanonicalPath(), CommonHelper.concat(fileName, ".1"));
        // 检查是否存在
        if (!entryFileExists(entryFile) || !bodyFileExists(bodyFile)) {
            return is;
        }
        // 逐行读取meta文件
        try (BufferedReader rdr = new BufferedReader(new FileReader(entryFile), 1024)) {
            String line;
            boolean isGzip = false;
            // Stops at the first line naming both Content-Encoding and gzip; reaching end of file
            // leaves isGzip false, and the body is returned uncompressed.
            while ((line = rdr.readLine()) != null) {
                // 若找到Content-Encoding: gzip，需gzip解压
                if (line.contains("Content-Encoding") && line.contains("gzip")) {
                    isGzip = true;
                    break;
                }
            }
            // The returned stream stays open for the caller to close, while try-with-resources
            // closes the metadata reader.
            return getInputStream(bodyFile, isGzip);
        } catch (Exception e) {
            // Read errors, including a metadata file removed after the existence check, are logged
            // and end in null.
            ModuleSharedComponents.logger.e(TAG, "getCacheFile", e);
        }
        return is;
    }

    @SuppressWarnings("checkstyle:MissingNullability")
    private static InputStream getInputStream(File file, boolean isGzip) {
        InputStream inputStream = null;
        try {
            if (!isGzip) {
                return new FileInputStream(file);
            }
            // gzip解压
            Source source = Okio.source(file);
            GzipSource gzipSource = new GzipSource(source);
            BufferedSource bs = Okio.buffer(gzipSource);
            // Decompression happens as the caller reads, because the gzip source wraps the file
            // source and does not inflate it up front.
            inputStream = bs.inputStream();
        } catch (Exception e) {
            // Open failures are logged, and null is returned.
            ModuleSharedComponents.logger.e(TAG, "getInputStream", e);
        }

        return inputStream;
    }

    private static boolean bodyFileExists(File bodyFile) {
        return bodyFile != null && bodyFile.exists();
    }

    private static boolean entryFileExists(File entryFile) {
        return entryFile != null && entryFile.exists();
    }
}
