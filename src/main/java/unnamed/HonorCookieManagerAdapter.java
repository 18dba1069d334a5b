/*
 * Adapts a cookie-manager object of unknown type to CookieBridge by reflection. Each method looks
 * up a public method of the same name and parameter types on the target's runtime class, invokes
 * it, and returns the result. Nothing is cached, so the lookup is repeated on every call. Any
 * failure is rethrown as an unchecked RuntimeException, whether the method is missing,
 * inaccessible, or throws inside the target (it then arrives wrapped in
 * InvocationTargetException).
 */
package unnamed;

/**
 * Adapts a HonorWebView cookie manager object to the {@link CookieBridge}
 * interface, invoking each method on the wrapped object by reflection.
 */
public class HonorCookieManagerAdapter implements CookieBridge {

    /**
     * Cookie manager that receives every call; the constructor accepts any object without checking
     * it.
     */
    private final Object mTarget;

    public HonorCookieManagerAdapter(Object target) {
        this.mTarget = target;
    }

    @Override
    public boolean acceptCookie() {
        try {
            // The unboxing cast is inside the try, so a null or non-Boolean return is also wrapped
            // in the RuntimeException.
            return (boolean) mTarget.getClass()
                    .getMethod("acceptCookie")
                    .invoke(mTarget);
        } catch (Exception e) {
            throw new RuntimeException("HonorWebView acceptCookie failed", e);
        }
    }

    @Override
    public void flush() {
        try {
            mTarget.getClass().getMethod("flush").invoke(mTarget);
        } catch (Exception e) {
            throw new RuntimeException("HonorWebView flushCookies failed", e);
        }
    }

    @Override
    public String getCookie(String url) {
        try {
            // A null return from the target is passed through as null.
            return (String) mTarget.getClass()
                    .getMethod("getCookie", String.class)
                    .invoke(mTarget, url);
        } catch (Exception e) {
            throw new RuntimeException("HonorWebView getCookie failed", e);
        }
    }

    @Override
    public void removeAllCookies() {
        try {
            mTarget.getClass().getMethod("removeAllCookies").invoke(mTarget);
        } catch (Exception e) {
            throw new RuntimeException("HonorWebView removeAllCookies failed", e);
        }
    }

    @Override
    public void removeExpiredCookies() {
        try {
            mTarget.getClass().getMethod("removeExpiredCookies").invoke(mTarget);
        } catch (Exception e) {
            throw new RuntimeException("HonorWebView removeExpiredCookies failed", e);
        }
    }

    @Override
    public void setAcceptCookie(boolean p0) {
        try {
            // The lookup uses boolean.class, so the target must declare a primitive boolean
            // parameter, not Boolean.
            mTarget.getClass().getMethod("setAcceptCookie", boolean.class).invoke(mTarget, p0);
        } catch (Exception e) {
            throw new RuntimeException("HonorWebView setAcceptCookie failed", e);
        }
    }

    @Override
    public void setCookie(String p0, String p1) {
        try {
            mTarget.getClass().getMethod("setCookie", String.class, String.class)
                    .invoke(mTarget, p0, p1);
        } catch (Exception e) {
            throw new RuntimeException("HonorWebView setCookie failed", e);
        }
    }
}
