/*
 * Turns a request into a cache key, the SHA-256 hex of its URL's UTF-8 bytes, or null for null.
 */
package unnamed;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.trans.ByteString;

public class CacheUtil {
    public static final int BUFFER_SIZE = 8192;
    public static final int MAX_SIZE = 16777216;

    public static String key(CacheRequest request) {
        if (request == null) {
            return null;
        }
        return ByteString.encodeUtf8(request.getUrl()).sha256().hex();
    }
}
