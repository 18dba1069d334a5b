package unnamed;

/**
 * Lets the web cache read and write the WebView's cookies for the resources it fetches itself.
 */
public interface CookieInterceptor {
    String getCookie(String url);

    void setCookie(String url, String cookie);
}
