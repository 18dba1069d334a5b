/*
 * Prepares event tracking and enriches every event before handing it to HaSdkTracker.
 * initTrackerSDK must run first: it sets the analytics log level, reads the host app's package
 * name and version code, and initializes the delegate. trackEvent then adds those values, an SDK
 * version code and a per-type sequence number to the caller's map.
 */
package quaviZa;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.hihonor.hianalytics.util.HiAnalyticTools;
import com.dorbebex.cloudLink.baseUtils.CloudLog;
import com.dorbebex.cloudLink.util.BaseUtil;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TrackManagerImpl implements TrackManagerApi {

    public final TrackerSdkApi sdkDelegate = new HaSdkTracker();

    public String mediaVersionCode;
    public String mediaPackage;

    public final AtomicInteger trackNoCounter0 = new AtomicInteger(0);
    public final AtomicInteger trackNoCounter1 = new AtomicInteger(0);
    public boolean initialized = false;

    @Override
    public void initTrackerSDK() {
        // Only the first call does any work; later calls just log.
        if (initialized) {
            CloudLog.i("TrackManagerImpl->", "TrackerSDK has been initialized.");
            return;
        }
        initialized = true;

        CloudLog.w("TrackManagerImpl->", "initTrackerSDK");
        if (BaseUtil.isDebug()) {
            // DEBUG调试日志
            HiAnalyticTools.enableLog(BaseUtil.getContext(), Log.DEBUG);
        } else {
            // Release版本日志
            HiAnalyticTools.enableLog(BaseUtil.getContext(), Log.INFO);
        }
        mediaPackage = BaseUtil.getContext().getPackageName();
        try {
            PackageManager packageManager = BaseUtil.getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(mediaPackage, 0);
            mediaVersionCode = String.valueOf(packageInfo.getLongVersionCode());
        } catch (PackageManager.NameNotFoundException e) {
            // On failure, mediaVersionCode stays null and is later put into event maps as null.
            CloudLog.e("TrackManagerImpl->", "initTrackerSDK, get media packageInfo failed.");
        }
        sdkDelegate.initSdk();
    }

    @Override
    public void trackEvent(int eventType, @NonNull String eventId,
                           @NonNull LinkedHashMap<String, String> trackMap) {
        // These puts change the caller's own map. Before initTrackerSDK has run, the package and
        // version entries are null.
        trackMap.put("sdk_version_code", String.valueOf(90020303L));
        trackMap.put("media_version_code", mediaVersionCode);
        trackMap.put("media_pkg", mediaPackage);
        refreshTrackNo(eventType, trackMap);
        sdkDelegate.trackEvent(eventType, eventId, trackMap);
    }

    private void refreshTrackNo(int eventType, @NonNull LinkedHashMap<String, String> trackMap) {
        AtomicInteger counter;
        switch (eventType) {
            case 0:
                counter = trackNoCounter0;
                break;
            case 1:
                counter = trackNoCounter1;
                break;
            default:
                return;
        }
        // Event types 0 and 1 each have their own counter; other types get no "no" entry. The byte
        // cast wraps the number: 127 stays 127, 128 becomes -128 and 256 becomes 0.
        trackMap.put("no", String.valueOf((byte) counter.getAndIncrement()));
    }

}
