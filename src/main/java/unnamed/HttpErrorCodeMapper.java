/*
 * Maps certain error codes to replacement codes when the accompanying bundle reports response code
 * 200. A null bundle or a zero code is logged and returned unchanged.
 */
package unnamed;

import android.os.Bundle;
import android.util.SparseIntArray;

public final class HttpErrorCodeMapper {
    private static final SparseIntArray ERROR_CODE_MAP = new SparseIntArray();

    static {
        ERROR_CODE_MAP.put(70002057, 70002003);
        ERROR_CODE_MAP.put(70002059, 70002001);
        ERROR_CODE_MAP.put(70002060, 70002001);
    }

    public static int transformErrorCode(Bundle bundle, int errorCode) {
        if (bundle != null && errorCode != 0) {
            // SparseIntArray.get returns 0 for an absent key, so only mapped codes change; for
            // example, 70002059 becomes 70002001.
            if (200 == bundle.getInt("responseCode") && ERROR_CODE_MAP.get(errorCode) != 0) {
                errorCode = ERROR_CODE_MAP.get(errorCode);
                LogUtil3.info("HttpStatusCode", "transform errorCode = ", true);
            }

            return errorCode;
        } else {
            LogUtil3.error("HttpStatusCode", "bundle or errorCode is null", true);
            return errorCode;
        }
    }
}
