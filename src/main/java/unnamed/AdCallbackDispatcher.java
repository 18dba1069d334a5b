package unnamed;

import com.dorbebex.updater.upsdk.api.AppResponseInfo;

import android.util.Log;

import com.hihonor.adsdk.oversea.adapter.admob.feed.AdmobDislike;
import com.hihonor.adsdk.oversea.base.net.monitor.CallHeaderLogger;
import com.networkbench.agent.impl.logging.e;

import java.util.LinkedHashMap;
import java.util.Set;

import okhttp3.Call;

/**
 * Adapter for many callback interfaces at once; the int passed to the constructor picks the case.
 * The app uses its mute case (AdMob's mute listener) and its static helpers; the cases that call the
 * ads and analytics SDKs' internals under their R8 names stand in AdCallbackDispatcherOtherCases
 * (left out: nothing of the app reaches them).
 */
public final class AdCallbackDispatcher implements AdMuteListener {

    // Selects which callback the switch-based methods forward to.
    public final int type;

    public AdCallbackDispatcher(int i) {
        this.type = i;
    }

    @Override
    public final void onAdMuted() {
        AdmobDislike.notifyAdMuted();
    }

    public static void dispatchCall(int resultCode, CallListener callListener) {
        callListener.onCall(new AppResponseInfo(resultCode));
    }

    public static void logInfo(int value, String message, String tag) {
        // Logs message with value appended, under tag.
        Log.i(tag, message + value);
    }

    public static void putEntry(int number, String suffix, LinkedHashMap linkedHashMap, String key) {
        // The value is number followed by suffix, e.g. number=3, suffix="s" gives "3s". An existing
        // entry under key is replaced.
        linkedHashMap.put(key, "" + number + suffix);
    }

    public static void logError(String prefix, String suffix, e logger) {
        logger.e(prefix + suffix);
    }

    public static void logRequest(String prefix, Call call, String headerName, String tag) {
        CallHeaderLogger.appendHeaderAndLog(call, headerName, new StringBuilder(prefix), tag);
    }

    /**
     * Duplicate strings collapse in a Set, so fewer than four entries may be added.
     */
    public static void addAllTo(Set set, String str, String str2, String str3, String str4) {
        set.add(str);
        set.add(str2);
        set.add(str3);
        set.add(str4);
    }
}
