/*
 * Implements the cookie bridge over the platform CookieManager, passing each call straight
 * through, except that removing expired cookies does nothing.
 */
package unnamed;

import android.webkit.CookieManager;

final class CookieManagerImpl implements CookieBridge {
    private final CookieManager cookieManager = CookieManager.getInstance();

    @Override
    public boolean acceptCookie() {
        // acceptCookie and setAcceptCookie fetch the singleton on each call instead of using the
        // cached field, but both reach the same process-wide instance.
        return CookieManager.getInstance().acceptCookie();
    }

    @Override
    public void flush() {
        cookieManager.flush();
    }

    @Override
    public String getCookie(String url) {
        return cookieManager.getCookie(url);
    }

    @Override
    public void removeAllCookies() {
        // Passing null means no callback is told when removal finishes.
        cookieManager.removeAllCookies(null);
    }

    @Override
    public void removeExpiredCookies() {
        // Intentionally a no-op.
    }

    @Override
    public void setAcceptCookie(boolean accept) {
        CookieManager.getInstance().setAcceptCookie(accept);
    }

    @Override
    public void setCookie(String url, String value) {
        cookieManager.setCookie(url, value);
    }
}
