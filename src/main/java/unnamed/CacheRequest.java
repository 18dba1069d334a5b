/*
 * Holds the input for one caching or playback source, and each constructor fills only the fields
 * for its kind of source. The kinds are a file path, a file descriptor with offset and optional
 * length, a content Uri with optional range, or a URL with cache path, pre-cache size and optional
 * headers. Fields a constructor does not set keep their defaults, and the getters return them
 * unchanged. The one exception is getHeaders, which replaces a missing map with an empty one.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.Collections;
import java.util.Map;

public class CacheRequest {
    private String cachePath;
    private Context context;
    /**
     * Stays -1 unless built with one of the two descriptor constructors, so -1 means no descriptor
     * was given.
     */
    private int fd = -1;
    /**
     * Boxed so that null can mean no length was given, which differs from a length of zero.
     */
    private Long length;
    private Long offset;
    private String path;
    /**
     * Stays 0 unless one of the two URL constructors sets it.
     */
    private float preCacheSize;
    private Uri uri;
    private Map<String, String> headers;
    private String url;

    public CacheRequest(String path){
        this.path = path;
    }
    public CacheRequest(int fd, Long offset){
        this.fd = fd;
        this.offset = offset;
    }
    public CacheRequest(Context context, Uri uri){
        this.context = context;
        this.uri = uri;
    }
    public CacheRequest(Context context, Uri uri, Long offset, Long length){
        this.context = context;
        this.uri = uri;
        this.offset = offset;
        this.length = length;
    }
    public CacheRequest(int fd, Long offset, Long length, String path){
        this.fd = fd;
        this.offset = offset;
        this.length = length;
        this.path = path;
    }
    public CacheRequest(Context context, String url, String cachePath, float preCacheSize){
        this.context = context;
        this.url = url;
        this.cachePath = cachePath;
        this.preCacheSize = preCacheSize;
    }
    public CacheRequest(Context context, String url, String cachePath, float preCacheSize, Map<String, String> headers){
        this.context = context;
        this.url = url;
        this.cachePath = cachePath;
        this.preCacheSize = preCacheSize;
        this.headers = headers;
    }

    public String getPath() {
        return path;
    }

    public Uri getUri(){
        if (uri != null) {
            return uri;
        }
        return null;
    }

    public Long getOffset() {
        return offset;
    }

    public Long getLength() {
        return length;
    }

    public int getFd() {
        return fd;
    }

    public String getUrl() {
        return url;
    }

    public String getCachePath() {
        return cachePath;
    }

    public float getPreCacheSize() {
        return preCacheSize;
    }

    public Map<String, String> getHeaders() {
        Map<String, String> headers = this.headers;
        // A request built without headers returns an immutable empty map, so callers can iterate
        // without a null check.
        return headers == null ? Collections.emptyMap() : headers;
    }
    /**
     * Replaces any path given to the constructor, including on descriptor and URL requests.
     */
    public void setDataPath(String path) {
        this.path = path;
    }
}
