/*
 * Process-wide registry of JS API interceptors keyed by product and method, optionally prefixed by
 * a space id; lookups for a space fall back to the entry registered without one.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

public class JsApiInterceptorRegistry {
    private final HashMap<String, JsApiInterceptor> interceptors = new HashMap<>();

    private static class InstanceHolder {
        /**
         * Created on first use of the holder class, which the JVM does once and thread-safely.
         */
        private static final JsApiInterceptorRegistry INSTANCE = new JsApiInterceptorRegistry();

        static JsApiInterceptorRegistry get() {
            return INSTANCE;
        }
    }

    public void addJsApiInterceptor(JsApiInterceptor provider) {
        addJsApiInterceptor(null, provider);
    }

    public void addJsApiInterceptor(String key, JsApiInterceptor interceptor) {
        String key2 = getKey(key, interceptor.getJsApiProduct(), interceptor.getJsApiMethod());
        // A second interceptor with the same key replaces the first.
        this.interceptors.put(key2, interceptor);
    }

    public static JsApiInterceptorRegistry getInstance() {
        return InstanceHolder.get();
    }

    @NonNull
    private String getKey(String spaceId, String jsProduct, String jsMethod) {
        // A null or empty spaceId gives the product-method key, so such entries are shared by
        // every space.
        return TextUtils.isEmpty(spaceId) ? StringFormatter.concat(jsProduct, "-", jsMethod) : StringFormatter.concat5(spaceId, "-", jsProduct, "-", jsMethod);
    }

    @Nullable
    public JsApiInterceptor getJsApiInterceptor(String spaceId, String method, String type) {
        String key = getKey(spaceId, method, type);
        JsApiInterceptor interceptor = this.interceptors.get(key);
        // Example: with only a space-less entry, a lookup for space s1 misses its own key and then
        // finds the shared one; a null spaceId makes no second lookup.
        return (interceptor != null || spaceId == null) ? interceptor : this.interceptors.get(getKey(null, method, type));
    }
}
