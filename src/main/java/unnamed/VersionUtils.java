package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The update SDK's own worker for the update-with-progress calls (UpdateApiImpl's
 * checkUpdateWithListener and updateOtherApp), apart from the API's query pool: one thread, so
 * these calls run in order.
 */
public final class VersionUtils {
    private static volatile ExecutorService executor;

    private VersionUtils() {
    }

    public static ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (VersionUtils.class) {
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor();
                }
            }
        }
        return executor;
    }
}
