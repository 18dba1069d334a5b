package unnamed;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.Task;

/**
 * Client that logs {@link TelemetryData} through the "ClientTelemetry.API" API.
 */
public final class TelemetryClient extends GoogleApi implements TelemetryLogger {
    public static final int zab;

    private static final Api API;

    static {
        zab = 0;
        Api.ClientKey clientKey = new Api.ClientKey<>();
        ClientBuilderFactory clientBuilderFactory = new ClientBuilderFactory();
        // The API descriptor and its client key are created once when the class loads and are
        // shared by every client instance.
        API = new Api<>("ClientTelemetry.API", clientBuilderFactory, clientKey);
    }

    /**
     * Instantiates a new telemetry client.
     *
     * @param context
     * @param clientOptions The client options.
     */
    public TelemetryClient(Context context, ClientOptions clientOptions) {
        super(context, API, clientOptions, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    /**
     * Writes the given {@link TelemetryData} as a best-effort write.
     * @param telemetryData {@link TelemetryData}
     */
    @Override
    public final Task<Void> log(TelemetryData telemetryData) {
        RemoteApiCall.Builder builder = RemoteApiCall.builder();
        // The call declares ClientFeatures.zaa as required and does not ask to resolve it
        // automatically when it is missing.
        builder.setFeatures(ClientFeatures.zaa);
        builder.setAutoResolveMissingFeatures(false);
        builder.run(new TelemetryLogCall(telemetryData));
        // The write is best-effort, so callers get a Task rather than a guaranteed delivery.
        return doBestEffortWrite(builder.build());
    }
}
