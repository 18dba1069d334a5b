/*
 * Reads the Play services advertising-ID flag that marks the ID as fake for debug logging, and
 * pushes it into the process-wide DebugLoggingConfig switch each time doWork runs. If the lookup
 * fails with any of the four caught exceptions, the failure is logged and logging is switched off
 * by treating the flag as false. The chosen value is then logged, so each run leaves one line
 * showing the state applied.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

final class AdDebugLoggingUpdater extends ListenableTask {
    private final Context context;

    AdDebugLoggingUpdater(Context context) {
        this.context = context;
    }

    @Override
    public final void doWork() {
        boolean isAdIdFakeForDebugLogging;
        // This call reaches Play services and can fail when they are missing, need repair, or
        // cannot be reached, which is why all four exception types fall back to the same path.
        try {
            isAdIdFakeForDebugLogging = AdvertisingIdClient.getIsAdIdFakeForDebugLogging(context);
        } catch (IOException | IllegalStateException | GooglePlayServicesNotAvailableException
                | GooglePlayServicesRepairableException e) {
            int logLevel = AdLog.DEFAULT_VALUE;
            Log2.logWithThrowable("Fail to get isAdIdFakeForDebugLogging", e);
            // Falling back to false means a failed lookup disables debug logging rather than
            // leaving the previous state in place.
            isAdIdFakeForDebugLogging = false;
        }
        DebugLoggingConfig.setEnabled(isAdIdFakeForDebugLogging);
        // The capacity is the flag's text length plus 38, which is the exact length of the fixed
        // prefix, so "false" gives 43 chars and the builder never grows.
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(isAdIdFakeForDebugLogging).length() + 38);
        stringBuilder.append("Update ad debug logging enablement as ");
        stringBuilder.append(isAdIdFakeForDebugLogging);
        String concat = stringBuilder.toString();
        int logLevel2 = AdLog.DEFAULT_VALUE;
        Log2.logMessage(concat);
    }
}
