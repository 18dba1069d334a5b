/*
 * On each event, when the hcp reporting flag is on and a web view signal was supplied, sends an
 * event with action "hcp" and a flag from HcpChecker on the signal's ad view, tagged with the
 * stored event info.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class HcpActionReporter implements OnEventListener2 {
    @Nullable
    private final AdWebView2 signal;
    private final Listener eventLogger;
    private final AdConfig5 eventInfo;

    HcpActionReporter(@Nullable AdWebView2 haleActionSignal, Listener eventLogger2, AdConfig5 eventInfo2) {
        this.signal = haleActionSignal;
        this.eventLogger = eventLogger2;
        this.eventInfo = eventInfo2;
    }

    @Override
    public final void onEvent() {
        // The flag is read on every event, so changing it takes effect without rebuilding the
        // reporter.
        if (((Boolean) ServiceRegistry.getThirdStore().getValue(ConfigKeys.hcpReportingEnabled)).booleanValue() && this.signal != null) {
            // "1" when the ad view is found to be hcp, otherwise "0".
            String haleFlag = true != HcpChecker.isHcp(this.signal.getAdView()) ? "0" : "1";
            EventBuilder builder = this.eventLogger.newEvent();
            builder.put("action", "hcp");
            builder.put("hcp", haleFlag);
            builder.setInfo(this.eventInfo);
            builder.send();
        }
    }
}
