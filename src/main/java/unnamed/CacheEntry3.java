/*
 * Holds one cached response: its body bytes, headers, URL, request and response times, two expiry
 * values and a list of items.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 数据缓存实体元信息类
 */
public final class CacheEntry3 {
    public byte[] data;

    /**
     * Starts as the shared empty immutable map, so it is never null even before headers are set.
     */
    public Map responseHeaders = Collections.emptyMap();

    public long softTtl;

    public String url;

    public long requestTime;

    public long responseTime;

    public long ttl;

    public List items;
}
