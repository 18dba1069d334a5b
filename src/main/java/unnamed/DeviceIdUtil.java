/*
 * Reads the device unique ID property from a MediaDrm instance and returns it Base64-encoded, or
 * an empty string if any step throws.
 */
package unnamed;

import android.media.MediaDrm;
import android.util.Base64;

import java.util.UUID;

public final class DeviceIdUtil {
    public static String getDeviceId() {
        String deviceId;
        MediaDrm mediaDrm = null;
        try {
            mediaDrm = new MediaDrm(UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed"));
            deviceId = Base64.encodeToString(mediaDrm.getPropertyByteArray("deviceUniqueId"), 2);
        } catch (Throwable th) {
            ErrorLogger.logError("getDId err : ", "ric", th);
            deviceId = "";
        } finally {
            if (mediaDrm != null) {
                mediaDrm.release();
            }
        }
        return deviceId;
    }
}
