package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.tryout.ThemeTimeFenceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Trial time fences kept by the system awareness service (com.hihonor.awareness, the only sender
 * TimeFenceBroadcastReceiver accepts). Tag 1 is the theme trial ("themeTrialTimeFence"), tag 2 the
 * font trial ("themeFontTrialTimeFence"). Where the service is missing, checkPermission is false and
 * callers use ThemeTimeFenceManager's alarm instead. The kit's client library is not in this tree,
 * so a fence is only recorded here (key and end time) until it is unregistered.
 */
public class MobileTimeFenceManager {
    private static final String TAG = "MobileTimeFenceManager";

    private static final String AWARENESS_PACKAGE = "com.hihonor.awareness";

    private static final MobileTimeFenceManager INSTANCE = new MobileTimeFenceManager();

    private final Map<Integer, Long> fenceEndTimes = new HashMap<>();

    public static MobileTimeFenceManager getInstance() {
        return INSTANCE;
    }

    public static boolean checkPermission(Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(AWARENESS_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void registerMobileTimeFence(ItemInfo itemInfo, int tag) {
        registerMobileTimeFence(itemInfo, ThemeTimeFenceManager.FENCE_TIME, Boolean.FALSE, tag);
    }

    public synchronized void registerMobileTimeFence(ItemInfo itemInfo, long duration, Boolean isOnline, int tag) {
        long endTime = System.currentTimeMillis() + duration;
        fenceEndTimes.put(tag, endTime);
        LogUtil2.info(TAG, "registerMobileTimeFence key " + getFenceKey(tag) + " end " + endTime + " online " + isOnline);
    }

    public synchronized void unRegisterMobileTimeFence(int tag) {
        fenceEndTimes.remove(tag);
        LogUtil2.info(TAG, "unRegisterMobileTimeFence key " + getFenceKey(tag));
    }

    private static String getFenceKey(int tag) {
        return tag == 2 ? "themeFontTrialTimeFence" : "themeTrialTimeFence";
    }
}
