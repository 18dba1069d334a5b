/*
 * Reports statistics under the NetworkKit service tag through one lazily created shared instance.
 * It also turns the strategy report map into count entries tagged with a version.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hm.common.report.db.entity.StatInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NetworkKitStats extends StatReporter {

    public static final String SERVICE_TAG = "NetworkKit";

    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile NetworkKitStats instance;

    public NetworkKitStats(@NonNull Context context) {
        super(context);
    }

    public NetworkKitStats(@NonNull Context context, @Nullable String routeId) {
        super(context, routeId);
    }

    /**
     * Only the first caller's context is kept; later calls with a different context still get that
     * same instance.
     */
    public static NetworkKitStats getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (NetworkKitStats.class) {
                if (instance == null) {
                    instance = new NetworkKitStats(context);
                }
            }
        }
        return instance;
    }

    @NonNull
    @Override
    protected final String getServiceTag() {
        return SERVICE_TAG;
    }

    public List<StatInfo> getVersionDimension(@NonNull String version) {
        Map<String, Object> reportInfos = ReportManager.getInstance().getStrategyReportInfoMap();
        List<StatInfo> results = new ArrayList<>();
        // A null map gives an empty list, never null.
        if (reportInfos != null) {
            for (Map.Entry<String, Object> entry : reportInfos.entrySet()) {
                // Each entry becomes one count in the Version dimension named key_value; for
                // example, key "a" with value 3 gives "a_3".
                results.add(StatInfo.newCount(SERVICE_TAG, version, "Version",
                        entry.getKey() + "_" + entry.getValue()));
            }
        }
        return results;
    }

}
