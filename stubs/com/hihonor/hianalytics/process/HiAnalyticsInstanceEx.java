// Stand-in for the analytics SDK's instance that collects event kinds by itself
// (com.hihonor.hianalytics.process). The analytics server is not available here, so the instance
// only keeps the kinds it was asked to collect and logs them (plain stand-in).
package com.hihonor.hianalytics.process;

import android.content.Context;
import android.util.Log;

import com.hihonor.hianalytics.global.AutoCollectEventType;

import java.util.ArrayList;
import java.util.List;

public class HiAnalyticsInstanceEx {
    private static final String TAG = "HiAnalytics";
    private final List<AutoCollectEventType> autoCollect;

    HiAnalyticsInstanceEx(List<AutoCollectEventType> autoCollect) {
        this.autoCollect = autoCollect;
    }

    public List<AutoCollectEventType> getAutoCollect() {
        return autoCollect;
    }

    public static class Builder {
        private final List<AutoCollectEventType> kinds = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder autoCollect(List<AutoCollectEventType> kinds) {
            if (kinds != null) {
                this.kinds.addAll(kinds);
            }
            return this;
        }

        public HiAnalyticsInstanceEx create() {
            Log.d(TAG, "auto collect " + kinds);
            return new HiAnalyticsInstanceEx(new ArrayList<>(kinds));
        }
    }
}
