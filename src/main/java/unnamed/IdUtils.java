package unnamed;

import android.content.Context;

import java.util.UUID;

/**
 * The ids the update SDK's requests carry: a fresh trace id per request, and the device's UDID
 * (the app's own, MobileInfo's).
 */
public final class IdUtils {
    private IdUtils() {
    }

    /** A new random id, 32 hex digits, for one request. */
    public static String getTraceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getUdid(Context context) {
        return MobileInfo.getUdId();
    }
}
