/*
 * Checks that a failed overseas ad request is reported with its splash state and splash type as
 * separate fields, by capturing every message the xlog logger receives at debug level and
 * searching them.
 */
package com.hihonor.android.thememanager.ads;

import static org.junit.Assert.assertTrue;

import com.tencent.mars.xlog.Log;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdOverseaETHelperTest {
    /** A failed overseas ad request is reported with its splash state and splash type in their own fields. */
    @Test
    public void aFailedRequestReportsItsSplashStateAndType() {
        // the analytics event (its key and fields) shows in the app's debug log
        List<String> lines = new ArrayList<>();
        // The logger and level in force are saved here so the finally block can restore them for
        // later tests, even if the report throws.
        Log.LogImp app = Log.getImpl();
        int level = Log.getLogLevel();
        Log.setLogImp(new Log.LogImp() {
            @Override
            public void log(int priority, String tag, String msg) {
                lines.add(msg);
            }

            @Override
            public void appenderFlush(boolean isSync) {
            }

            @Override
            public void appenderClose() {
            }

            @Override
            public int getLogLevel() {
                return Log.LEVEL_DEBUG;
            }
        });
        Log.setLevel(Log.LEVEL_DEBUG, false);
        try {
            AdOverseaETHelper.INSTANCE.reportOverSeaAdRequestFail("5", "3", 0, "g1", null, "300400", null, null, null);
        } finally {
            Log.setLevel(level, false);
            Log.setLogImp(app);
        }
        // The report is the message with event type 0 and the code 300400; when none matches, all
        // captured lines are joined so a failing assert prints what was logged.
        String report = lines.stream().filter(m -> m.contains("onEvent type: 0") && m.contains("300400")).findFirst().orElse(String.join("\n", lines));
        assertTrue(report, report.contains("splash_state=5") && report.contains("splash_type=3"));
    }
}
