/*
 * Cookie store contract: per-URL reads and writes, an acceptance toggle, bulk and expired-cookie
 * removal, and flushing.
 */
package unnamed;

public interface CookieBridge {
    boolean acceptCookie();

    void setCookie(String url, String value);

    String getCookie(String url);

    void removeAllCookies();

    void removeExpiredCookies();

    void flush();

    void setAcceptCookie(boolean accept);
}
