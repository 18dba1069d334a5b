package unnamed;

import androidx.annotation.Nullable;

/**
 * Utility class for logging ad events.
 */
@Deprecated
public final class AdEventUtils {
    /**
     * Logs {@code event} with {@code logger} if {@code event} is not null. Return whether {@code event} was logged.
     */
    public static boolean logEvent(@Nullable AdEventLogger logger,
            @Nullable AdEvent event, String... eventData) {
        // A null event returns false without touching logger; logger is dereferenced whenever
        // event is non-null.
        if (event == null) {
            return false;
        }

        logger.log(event, ServiceLocator4.getSettingsHolder().elapsedRealtime(), eventData);
        return true;
    }
}
