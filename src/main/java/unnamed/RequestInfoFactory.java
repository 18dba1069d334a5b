/*
 * Builds a fresh AdSignalParams on each get call from the supplied version info, JSON object and
 * ad format string, tagging it with a new random UUID.
 */
package unnamed;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.oe;

import java.util.UUID;

import org.json.JSONObject;

public final class RequestInfoFactory implements Provider2 {
    private final Provider4 versionInfoSupplier;

    private final Provider4 jsonSupplier;

    private final Provider4 adFormatSupplier;

    private RequestInfoFactory(Provider4 provider4, Provider4 provider42, Provider4 provider43) {
        versionInfoSupplier = provider4;
        jsonSupplier = provider42;
        adFormatSupplier = provider43;
    }

    public static RequestInfoFactory create(Provider4 provider4, Provider4 provider42,
                                            Provider4 provider43) {
        return new RequestInfoFactory(provider4, provider42, provider43);
    }

    @Override
    public final Object get() {
        VersionInfoParcel versionInfoParcel =
                ((oe) versionInfoSupplier).zza();
        JSONObject jSONObject =
                (JSONObject) jsonSupplier.get();
        String str =
                (String) adFormatSupplier.get();
        // Calling equals on the literal makes a null format yield false instead of throwing. The
        // result becomes the last constructor argument and is true only for the exact lowercase
        // "native".
        boolean equals = "native".equals(str);
        ServiceLocator4.getEventLogger();
        // A new identifier is generated per call, so each call's params carry their own.
        String uuid = UUID.randomUUID().toString();

        return new AdSignalParams(uuid, versionInfoParcel, str, jSONObject,
                false,
                equals);
    }
}
