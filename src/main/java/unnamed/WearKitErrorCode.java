/*
 * Defines the integer error codes and English messages used by the wear kit, and keeps a static
 * map between them for lookups in both directions. The static initializer fills the map once, when
 * the class loads. getErrorMsgFromCode reads the map by key, while getErrorCodeFromErrorMsg scans
 * its entries for a matching message and falls back to ERROR_CODE_GENERIC. The codes are not
 * contiguous: they run 0, 1, 2, 5, 13, 15, 16, 20 to 26, 401 and 402.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public final class WearKitErrorCode {
    /**
     * Operation succeeded
     */
    public static final int SUCCESS = 0;

    /**
     * A generic error occurred inside WearKit implementation
     */
    public static final int ERROR_CODE_GENERIC = 1;

    /**
     * Invalid argument passed from the app
     */
    public static final int ERROR_CODE_INVALID_ARGUMENT = 5;
    /**
     * remote service failed
     */
    public static final int REMOTE_SERVICE_FAILED = 13;

    /**
     * 报错描述
     */
    public static final String REMOTE_SERVICE_FAILED_DESC = "REMOTE_SERVICE_FAILED";

    /**
     * Health app not exist
     */
    public static final int ERROR_CODE_UNINSTALL_HEALTH = 2;

    /**
     * Health version is low
     */
    public static final int ERROR_CODE_HEALTH_VERSION_IS_LOW = 15;

    /**
     * Health does not has permission to start
     */
    public static final int ERROR_CODE_HEALTH_NOT_AUTO_START = 16;

    /**
     * Connect service time out
     */
    public static final int ERROR_CODE_SERVICE_TIMEOUT = 20;

    /**
     * Service is binding
     */
    public static final int ERROR_CODE_SERVICE_IS_BINDING = 21;

    /**
     * Service connection exception
     */
    public static final int ERROR_CODE_SERVICE_CONNECTION_FAILED = 22;

    /**
     * Service connection no permission
     */
    public static final int ERROR_CODE_SERVICE_CONNECTION_NO_PERMISSION = 23;

    /**
     * Get health app versionCode failed
     */
    public static final int ERROR_CODE_GET_HEALTH_VERSIONCODE_FAILED = 24;

    /**
     * Health daemon service result error
     */
    public static final int ERROR_CODE_DAEMON_SERVICE_RESULT_ERROR = 25;

    /**
     * Health daemon service data error
     */
    public static final int ERROR_CODE_DAEMON_SERVICE_DATA_ERROR = 26;

    /**
     * Not Support Query
     */
    public static final int ERROR_CODE_MONITOR_NOT_SUPPORT_QUERY = 401;

    /**
     * Query error
     */
    public static final int ERROR_CODE_MONITOR_QUERY_ERROR = 402;

    /**
     * Messages serve as map values and also as the input for the reverse lookup, so each must stay
     * distinct. A duplicate would make getErrorCodeFromErrorMsg return whichever matching entry
     * the HashMap iterates first.
     */
    public static final String ERROR_MSG_GENERIC = "Generic error";

    public static final String ERROR_MSG_UNINSTALL_HEALTH = "Health app not exist";

    public static final String ERROR_MSG_INVALID_ARGUMENT = "Invalid argument";

    public static final String ERROR_MSG_HEALTH_VERSION_IS_LOW = "Health version is low";

    public static final String ERROR_MSG_HEALTH_NOT_AUTO_START = "Health does not has permission to start";

    public static final String ERROR_MSG_SERVICE_TIMEOUT = "Service Timeout";

    public static final String ERROR_MSG_SERVICE_IS_BINDING = "Service is binding";

    public static final String ERROR_MSG_SERVICE_CONNECTION_FAILED = "Service connection failed";

    public static final String ERROR_MSG_SERVICE_CONNECTION_NO_PERMISSION = "Service connection no permission";

    public static final String ERROR_MSG_GET_HEALTH_VERSIONCODE_FAILED = "Get health app versionCode failed";

    public static final String ERROR_MSG_DAEMON_SERVICE_RESULT_ERROR = "Daemon service result error";

    public static final String ERROR_MSG_DAEMON_SERVICE_DATA_ERROR = "Daemon service data error";

    public static final String ERROR_MSG_MONITOR_NOT_SUPPORT_QUERY = "Not Support Query";

    public static final String ERROR_MSG_MONITOR_QUERY_ERROR = "Query Error";

    /**
     * A raw map from boxed Integer code to String message. Int arguments autobox to Integer, so
     * get(20) and put(26, ...) address the same keys. Within this class it is written only in the
     * static initializer.
     */
    private static HashMap errorMessages = new HashMap();

    static {
        // Each call passes two codes with their messages and the map. REMOTE_SERVICE_FAILED is
        // paired with REMOTE_SERVICE_FAILED_DESC, and SUCCESS is not passed to any call.
        AdsBundleUtils.putPair(ERROR_CODE_GENERIC, errorMessages, ERROR_MSG_GENERIC, ERROR_CODE_UNINSTALL_HEALTH,
                ERROR_MSG_UNINSTALL_HEALTH);
        AdsBundleUtils.putPair(ERROR_CODE_INVALID_ARGUMENT, errorMessages, ERROR_MSG_INVALID_ARGUMENT,
                REMOTE_SERVICE_FAILED, REMOTE_SERVICE_FAILED_DESC);
        AdsBundleUtils.putPair(ERROR_CODE_MONITOR_NOT_SUPPORT_QUERY, errorMessages, ERROR_MSG_MONITOR_NOT_SUPPORT_QUERY,
                ERROR_CODE_MONITOR_QUERY_ERROR, ERROR_MSG_MONITOR_QUERY_ERROR);
        AdsBundleUtils.putPair(ERROR_CODE_HEALTH_VERSION_IS_LOW, errorMessages, ERROR_MSG_HEALTH_VERSION_IS_LOW,
                ERROR_CODE_HEALTH_NOT_AUTO_START, ERROR_MSG_HEALTH_NOT_AUTO_START);
        AdsBundleUtils.putPair(ERROR_CODE_SERVICE_TIMEOUT, errorMessages, ERROR_MSG_SERVICE_TIMEOUT,
                ERROR_CODE_SERVICE_IS_BINDING, ERROR_MSG_SERVICE_IS_BINDING);
        AdsBundleUtils.putPair(ERROR_CODE_SERVICE_CONNECTION_FAILED, errorMessages, ERROR_MSG_SERVICE_CONNECTION_FAILED,
                ERROR_CODE_SERVICE_CONNECTION_NO_PERMISSION, ERROR_MSG_SERVICE_CONNECTION_NO_PERMISSION);
        AdsBundleUtils.putPair(ERROR_CODE_GET_HEALTH_VERSIONCODE_FAILED, errorMessages,
                ERROR_MSG_GET_HEALTH_VERSIONCODE_FAILED, ERROR_CODE_DAEMON_SERVICE_RESULT_ERROR,
                ERROR_MSG_DAEMON_SERVICE_RESULT_ERROR);
        // ERROR_CODE_DAEMON_SERVICE_DATA_ERROR has no partner in a pair, so it is put into the map
        // directly.
        errorMessages.put(ERROR_CODE_DAEMON_SERVICE_DATA_ERROR, ERROR_MSG_DAEMON_SERVICE_DATA_ERROR);
    }

    /**
     * Returns whether the message of the entry equals the given message.
     */
    public static boolean matchesErrorMessage(String errorMsg, Map.Entry errorMsgEntry) {
        // An exact, case-sensitive match, used as the stream filter in getErrorCodeFromErrorMsg.
        return isEntryWithMessage(errorMsg, errorMsgEntry);
    }

    /**
     * Same result as getErrorCodeFromErrorMsg, including the fallback to ERROR_CODE_GENERIC.
     */
    public static int convertStringToErrorCode(String errorMsg) {
        return getErrorCodeFromErrorMsg(errorMsg);
    }

    public static int getErrorCodeFromErrorMsg(String errorMsg) {
        int errorCode;
        // containsValue is checked first so that the later findFirst always has an element and
        // Optional.get cannot throw. A null or empty message skips the scan entirely.
        if (!TextUtils.isEmpty(errorMsg) && errorMessages.containsValue(errorMsg)) {
            Optional<Map.Entry> errorMsgEntry = errorMessages.entrySet().stream().filter(
                    entry -> matchesErrorMessage(errorMsg, (Map.Entry) entry)).findFirst();
            // For example, "Service Timeout" selects the entry whose value equals it, and that
            // entry's key is unboxed to int. A message not in the map, such as "timeout", is
            // logged and mapped to ERROR_CODE_GENERIC (1).
            errorCode = (int) errorMsgEntry.get().getKey();
        } else {
            DebugLog.error("WearKitErrorCode", errorMsg);
            errorCode = WearKitErrorCode.ERROR_CODE_GENERIC;
        }
        return errorCode;
    }

    public static String getErrorMsgFromCode(int errorCode) {
        // HashMap.get returns null for a code that has no message in the map.
        return (String) errorMessages.get(errorCode);
    }

    private static boolean isEntryWithMessage(String errorMsg, Map.Entry entry) {
        // equals is called on the stored message, so a null errorMsg yields false instead of
        // throwing.
        return ((String) entry.getValue()).equals(errorMsg);
    }
}
