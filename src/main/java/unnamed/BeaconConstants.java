/*
 * Holds fixed strings for beacon event tracking: an app key, event codes for start and error, and
 * a relative cache file path.
 */
package unnamed;

import java.io.File;

public class BeaconConstants {
    // simpleData
    public static final String SIMPLE_DATA_BEACON_APP_KEY = "YOUR_BEACON_APP_KEY";
    public static final String SIMPLE_DATA_EVENT_CODE_START = "qcloud_track_sd_sdk_start";
    public static final String SIMPLE_DATA_EVENT_CODE_ERROR = "qcloud_track_sd_sdk_error";

    //缓存
    public static final String BEACON_EVENT_CACHE_FILE_NAME = PathUtils.appendStrings(new StringBuilder("QCloudBeaconEventCache"), File.separator, "events.txt");

}
