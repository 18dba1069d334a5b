/*
 * Validation checks for tracking input. Each check logs a warning and returns false when the event
 * map or event id breaks a limit.
 */
package quaviZa;

import com.dorbebex.cloudLink.baseUtils.CloudLog;

import java.util.Map;

public class TrackerUtil {

    public static boolean checkMap(Map<String, String> mapValue) {
        String tagInvalidDesc = "mapValue has not data.so,The data will be empty";

        if (mapValue == null || mapValue.isEmpty()) {
            CloudLog.w("TrackerUtil->", tagInvalidDesc);
            return false;
        }

        // A lone "constants" or "_constants" key is refused; the same key passes when other keys
        // are present.
        if (mapValue.size() == 1
                && (mapValue.get("constants") != null
                || mapValue.get("_constants") != null)) {
            CloudLog.w("TrackerUtil->", "The key can't be constants or _constants");
            return false;
        }

        // The limits are a string form of the map over 204,800 characters or more than 2,048
        // entries.
        if (mapValue.toString().length() > 204800 || mapValue.size() > 2048) {
            CloudLog.w("TrackerUtil->", "Map data is too big!");
            return false;
        }

        return true;
    }

    public static boolean checkOnEvent(String eventId) {
        String eventIdDesc = "EventId is unreasonable，please check it again";
        // A null id throws at this line instead of returning false.
        if (eventId.isEmpty()) {
            CloudLog.w("TrackerUtil->", eventIdDesc);
            return false;
        }
        if (eventId.length() > 256) {
            CloudLog.w("TrackerUtil->", "EventId is too long!");
            return false;
        }
        return true;
    }

}
