// Stand-in for the Google Mobile Ads SDK (play-services-ads-api, which no registry serves): it loads
// no ads; this reports "no fill" to the ad listener the code gave.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The listeners are the code's own classes (not types of this stand-in), so the failure callback
 * onAdFailedToLoad(error) is found by name, and its error made from (code, message, domain, ...).
 */
final class NoFill {
    static final int ERROR_CODE_NO_FILL = 3;

    private NoFill() {
    }

    static void report(Object listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Method method : listener.getClass().getMethods()) {
                if (!"onAdFailedToLoad".equals(method.getName()) || method.getParameterCount() != 1) {
                    continue;
                }
                Object error = newError(method.getParameterTypes()[0]);
                if (error == null) {
                    continue;
                }
                try {
                    // the listener is often an anonymous (non-public) class
                    method.setAccessible(true);
                    method.invoke(listener, error);
                } catch (InvocationTargetException e) {
                    // the listener's own failure goes on as it would from the real SDK
                    Throwable cause = e.getCause();
                    throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
                } catch (IllegalAccessException | RuntimeException e) {
                    continue;
                }
                return;
            }
        });
    }

    private static Object newError(Class<?> type) {
        for (Constructor<?> constructor : type.getConstructors()) {
            Class<?>[] params = constructor.getParameterTypes();
            if (params.length < 3 || params[0] != int.class || params[1] != String.class || params[2] != String.class) {
                continue;
            }
            Object[] args = new Object[params.length];
            args[0] = ERROR_CODE_NO_FILL;
            args[1] = "No fill.";
            args[2] = "com.google.android.gms.ads";
            try {
                constructor.setAccessible(true);
                return constructor.newInstance(args);
            } catch (ReflectiveOperationException | RuntimeException e) {
                return null;
            }
        }
        return null;
    }
}
