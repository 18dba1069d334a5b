/*
 * Process-wide holders for a session provider and a config provider, kept in atomic references so
 * any thread sees the latest value. Only the primary has a setter here, and both getters return
 * null until a value is stored.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class ProviderHolder {
    private static final AtomicReference primaryProvider = new AtomicReference();
    private static final AtomicReference secondaryProvider = new AtomicReference();

    static {
        new AtomicBoolean();
    }

    static ConfigProvider2 getSecondaryProvider() {
        return (ConfigProvider2) secondaryProvider.get();
    }

    static SessionProvider getPrimaryProvider() {
        return (SessionProvider) primaryProvider.get();
    }

    public static void setPrimaryProvider(SessionProvider sessionProvider) {
        primaryProvider.set(sessionProvider);
    }
}
