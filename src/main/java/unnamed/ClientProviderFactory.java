/*
 * Builds a ClientProviderImpl over a ContextWrapperHelper. It uses the application context when
 * getApplicationContext returns one and otherwise keeps the given context.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

public final class ClientProviderFactory {
    @SuppressLint({"RestrictedApi"})
    public static ClientProvider create(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        return new ClientProviderImpl(new ContextWrapperHelper(context));
    }
}
