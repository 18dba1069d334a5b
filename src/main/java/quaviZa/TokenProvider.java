package quaviZa;

import java.util.Map;

/**
 * Supplies a named set of token key/value pairs and reports whether they have expired.
 */
public interface TokenProvider {

    /**
     * 获取 TOKEN 名称
     */
    String name();

    /**
     * 获取 key token / deviceToken等
     */
    Map<String, String> readToken();

    /**
     * 获取 key token / deviceToken等
     */
    public Map<String, String> readToken(boolean checkCache);

    /**
     * 是否过期
     */
    boolean isExpired();

}
