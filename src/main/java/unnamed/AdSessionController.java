/*
 * Abstract control surface for an ad view session; the create factory runs
 * OmSdkValidation.checkActivated and then builds an AdViewSession.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzfts;

import java.util.UUID;

public abstract class AdSessionController {
    public abstract void attach(@Nullable View view);

    public abstract void begin();

    public static AdSessionController create(AdConfig config, AdContext context) {
        OmSdkValidation.checkActivated();
        // Each call tags its new session with a fresh random UUID string, so two sessions never
        // share an id.
        return new AdViewSession(config, context, UUID.randomUUID().toString());
    }

    public abstract void render(View view, zzfts viewKind, @Nullable String adSessionId);

    public abstract void stop();
}
