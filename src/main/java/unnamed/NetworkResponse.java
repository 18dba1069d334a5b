/*
 * Result of a network request, holding the status code, body bytes, a not-modified flag and the
 * response headers in two forms. Each public constructor builds whichever header form it was not
 * given from the other one, then delegates to the private constructor. So headers and headerList
 * are either both null or both set. A map built from a list is case-insensitive, so looking up
 * content-type finds Content-Type, but a map passed in by the caller is kept as given.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 网络请求响应参数类，主要包含了网络状态码、响应数据、响应头、是否未修改
 */
public final class NetworkResponse {

    /**
     * 请求状态码
     */
    public final int statusCode;

    /**
     * 返回的数据byte数组
     */
    public final byte[] data;

    /**
     * 是否未被修改
     */
    public final boolean notModified;

    /**
     * 响应的头部数据
     */
    @Nullable
    public final List<Header> headerList;

    /**
     * 响应的头部数据map
     */
    @Nullable
    public final Map<String, String> headers;

    private NetworkResponse(final int statusCode, final byte[] data, @Nullable final Map<String, String> headers,
                            @Nullable final List<Header> headerList, final boolean notModified, final long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        // Only a read-only view is kept: changes made through headerList fail, but later changes
        // to the caller's own list still show through it.
        List<Header> unmodifiableList = null;
        if (headerList != null) {
            unmodifiableList = Collections.unmodifiableList(headerList);
        }
        this.headerList = unmodifiableList;
        this.notModified = notModified;
    }

    /**
     * @param statusCode    网络状态码
     * @param data          响应数据
     * @param headers       响应请求头
     * @param notModified   是否未被修改
     * @param networkTimeMs 未被保存的时间参数
     */
    @Deprecated
    public NetworkResponse(int statusCode, byte[] data, @Nullable Map<String, String> headers,
                           boolean notModified, long networkTimeMs) {
        this(statusCode, data, headers, toHeaderList(headers), notModified, networkTimeMs);
    }

    /**
     * @param statusCode    网络状态码
     * @param data          响应数据
     * @param notModified   是否未被修改
     * @param networkTimeMs 未被保存的时间参数
     * @param headers       响应请求头
     */
    public NetworkResponse(
            final int statusCode,
            final byte[] data,
            final boolean notModified,
            final long networkTimeMs,
            @Nullable final List<Header> headers) {
        this(statusCode, data, toHeaderMap(headers), headers, notModified, networkTimeMs);
    }

    /**
     * @param data    响应数据
     * @param headers 响应请求头
     */
    @Deprecated
    public NetworkResponse(byte[] data, @Nullable Map<String, String> headers) {
        // Defaults to status 200, notModified false and a time of zero.
        this(/* statusCode= */ HttpURLConnection.HTTP_OK,
                data, headers, toHeaderList(headers), false, 0L);
    }

    /**
     * 将list转化为不区分大小写的map
     */
    @Nullable
    private static Map<String, String> toHeaderMap(@Nullable final List<Header> list) {
        if (list == null) {
            return null;
        }
        // An empty list yields the shared immutable empty map rather than a new TreeMap.
        if (list.isEmpty()) {
            return Collections.emptyMap();
        }
        // On duplicate names the last value wins under the first spelling: Set-Cookie: a followed
        // by set-cookie: b leaves one entry, Set-Cookie with value b.
        final Map<String, String> map = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        for (final Header header : list) {
            map.put(header.getName(), header.getValue());
        }
        return map;
    }

    /**
     * 将map转化为list
     */
    @Nullable
    private static List<Header> toHeaderList(@Nullable final Map<String, String> map) {
        if (map == null) {
            return null;
        }
        if (map.isEmpty()) {
            return Collections.emptyList();
        }
        // One Header per map entry, in the map's iteration order, so the list never has two
        // headers with exactly the same name.
        final ArrayList list = new ArrayList(map.size());
        for (final Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) map.entrySet()) {
            list.add(new Header(entry.getKey(), entry.getValue()));
        }
        return list;
    }
}
