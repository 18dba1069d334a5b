/*
 * On each event, sends a report with the context, the version string from the version parcel, the
 * config JSON as a string and the config source identifier.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import org.json.JSONObject;

final class VersionReporter implements AdListener2 {

    private final Context context;
    private final VersionInfoParcel versionInfoParcel;
    private final AdConfig5 gmsEventReport;
    private final ConfigSource2 configSource;

    VersionReporter(Context context, VersionInfoParcel versionInfoParcel, AdConfig5 gmsEventReport, ConfigSource2 configSource) {
        this.context = context;
        this.versionInfoParcel = versionInfoParcel;
        this.gmsEventReport = gmsEventReport;
        this.configSource = configSource;
    }

    @Override // unnamed.AdListener2
    public final void onEvent() {
        // The field is read when the event fires, not at construction, so the config's current
        // JSON is what gets reported.
        JSONObject configJson = this.gmsEventReport.configJson;
        ServiceLocator.getReportClient().report(this.context, this.versionInfoParcel.afmaVersion, configJson.toString(), this.configSource.identifier);
    }
}
