/*
 * Describes a file download (url, target path and name, optional CDN list, byte range, Wi-Fi
 * restriction, params and headers), assembled through the nested builder and copied into inherited
 * fields by the constructor. The constructor then derives taskId as an MD5 hex string of url,
 * path, name and, when present, the CDN list's hash, so requests with equal values get equal ids.
 * Only url is checked at build time; the path and name setters reject null, but both may be left
 * unset.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadRequest extends BaseRequest {
    private String filePath;
    private String fileName;
    private String url;
    private List<String> cdnList;

    public static class DownloadRequestBuilder {
        /**
         * The built request keeps these same map instances rather than copies, so adding to the
         * builder after build also shows up in the request.
         */
        HashMap params = new HashMap();
        HashMap headers = new HashMap();
        String filePath;
        String fileName;
        String url;
        private List<String> cdnList;
        private long rangeStart = 0;
        private long rangeEnd = -1;
        private boolean useWifiOnly;

        public DownloadRequestBuilder addHeader(String key, String value) {
            this.headers.put(key, value);
            return this;
        }

        /**
         * A null map is ignored, and a key already present is overwritten by the later value.
         */
        public DownloadRequestBuilder addHeaders(Map<String, String> headerMap) {
            if (headerMap != null) {
                for (String key : headerMap.keySet()) {
                    this.headers.put(key, headerMap.get(key));
                }
            }
            return this;
        }

        public DownloadRequestBuilder addParam(String key, String value) {
            this.params.put(key, value);
            return this;
        }

        public DownloadRequestBuilder addParams(Map<String, String> paramMap) {
            if (paramMap != null) {
                for (String key : paramMap.keySet()) {
                    this.params.put(key, paramMap.get(key));
                }
            }
            return this;
        }

        /**
         * Only url is required here; if filePath or fileName was never set, it stays null and
         * appears as the text "null" in the task id key.
         */
        public DownloadRequest build() {
            if (this.url != null) {
                return new DownloadRequest(this);
            }
            throw new IllegalStateException("url == null");
        }

        public DownloadRequestBuilder fileName(String fileName) {
            if (fileName != null) {
                this.fileName = fileName;
                return this;
            }
            throw new NullPointerException("fileName == null");
        }

        public DownloadRequestBuilder filePath(String filePath) {
            if (filePath != null) {
                this.filePath = filePath;
                return this;
            }
            throw new NullPointerException("filePath == null");
        }

        public DownloadRequestBuilder setCdnList(List<String> cdnList) {
            this.cdnList = cdnList;
            return this;
        }

        /**
         * Both values are stored as given, with no check of their order or sign.
         */
        public DownloadRequestBuilder setRange(long rangeStart, long rangeEnd) {
            this.rangeStart = rangeStart;
            this.rangeEnd = rangeEnd;
            return this;
        }

        public DownloadRequestBuilder setUseWifiOnly(boolean useWifiOnly) {
            this.useWifiOnly = useWifiOnly;
            return this;
        }

        public DownloadRequestBuilder url(String url) {
            if (url != null) {
                this.url = url;
                return this;
            }
            throw new NullPointerException("url == null");
        }
    }

    public DownloadRequest(DownloadRequestBuilder builder) {
        this.params = builder.params;
        this.headers = builder.headers;
        this.filePath = builder.filePath;
        this.fileName = builder.fileName;
        this.url = builder.url;
        this.useWifiOnly = builder.useWifiOnly;
        this.rangeStart = builder.rangeStart;
        this.rangeEnd = builder.rangeEnd;
        this.cdnList = builder.cdnList;
        // Runs last because createTaskId reads url, filePath, fileName and cdnList, which must
        // already be assigned.
        this.taskId = createTaskId();
    }

    /**
     * Example: url "u", path "p", name "n" and a null or empty CDN list give the key "u-p-n"; a
     * non-empty list appends "-" and its hashCode, so requests that differ only in CDN list get
     * different ids unless the hashes collide.
     */
    private String createTaskId() {
        StringBuilder key = new StringBuilder();
        key.append(this.url);
        key.append("-");
        key.append(this.filePath);
        key.append("-");
        key.append(this.fileName);
        List<String> list = this.cdnList;
        if (list != null && !list.isEmpty()) {
            key.append("-");
            key.append(this.cdnList.hashCode());
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            String keyString = key.toString();
            Charset charset = StandardCharsets.UTF_8;
            byte[] digestBytes = messageDigest.digest(keyString.getBytes(charset));
            StringBuilder hexValue = new StringBuilder(digestBytes.length * 2);
            // Each byte is masked to 0..255 and written as two lowercase hex digits: byte -1
            // becomes 255, giving "ff", and byte 10 gives "a", padded to "0a". The 16 digest bytes
            // yield 32 characters.
            for (byte b : digestBytes) {
                int tmpVal = b & 255;
                if (tmpVal < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(tmpVal));
            }
            return hexValue.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("Huh, MD5 should be supported?", e);
        }
    }

    public List<String> getCdnList() {
        return this.cdnList;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public String toString() {
        // Null or empty maps print as "null", and the text starts "DownloadRequest{, params =".
        // The CDN list text and the closing brace go to StringBuilderHelper.finish.
        StringBuilder request = new StringBuilder("DownloadRequest{");
        request.append(", params =");
        request.append(this.params == null || this.params.isEmpty() ? "null" : this.params.toString());
        request.append(", headers =");
        request.append(this.headers == null || this.headers.isEmpty() ? "null" : this.headers.toString());
        request.append(", filePath='");
        request.append(this.filePath);
        request.append('\'');
        request.append(", fileName='");
        request.append(this.fileName);
        request.append('\'');
        request.append(", url='");
        request.append(this.url);
        request.append('\'');
        request.append(", cdnList=");
        List<String> list = this.cdnList;
        return StringBuilderHelper.finish('}', list != null ? list.toString() : "null", request);
    }
}
