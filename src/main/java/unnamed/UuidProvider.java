/*
 * Provider that returns a fresh random UUID string on each get(), after first calling
 * ServiceLocator4.getEventLogger.
 */
package unnamed;

import java.util.UUID;

public final class UuidProvider implements Provider2 {
    public static UuidProvider getInstance() {
        // Returns the shared instance held by InstanceHolder3.
        return InstanceHolder3.INSTANCE;
    }

    @Override
    public final Object get() {
        ServiceLocator4.getEventLogger();
        String uuid = UUID.randomUUID().toString();
        Preconditions4.checkNotNullReturn(uuid);
        return uuid;
    }
}
