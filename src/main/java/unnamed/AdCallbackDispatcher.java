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

    public static void dispatchCall(int i, CallListener callListener) {
        callListener.onCall(new AppResponseInfo(i));
    }

    public static void logInfo(int i, String str, String str2) {
        // str2 is the log tag; the message is str with i appended.
        Log.i(str2, str + i);
    }

    public static void putEntry(int i, String str, LinkedHashMap linkedHashMap, String str2) {
        // The value is i followed by str, e.g. i=3, str="s" gives "3s". An existing entry under
        // key str2 is replaced.
        linkedHashMap.put(str2, "" + i + str);
    }

    public static void logError(String str, String str2, e eVar) {
        eVar.e(str + str2);
    }

    public static void logRequest(String str, Call call, String str2, String str3) {
        CallHeaderLogger.appendHeaderAndLog(call, str2, new StringBuilder(str), str3);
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
