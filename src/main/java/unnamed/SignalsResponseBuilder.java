/*
 * Fluent builder for a SignalsResult, with setters for ad config, request info, startup info and
 * timeout config. The two EventBase default methods forward the generic setters to the typed ones,
 * so implementers write only the typed versions.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface SignalsResponseBuilder extends EventBase {
    @Override // unnamed.EventBase
    SignalsResult build();

    SignalsResponseBuilder setAdConfig(@Nullable AdConfig7 adConfig7);

    SignalsResponseBuilder setRequestInfo(@Nullable Payload payload);

    SignalsResponseBuilder setStartupInfo(AdRequest2 adRequest2);

    SignalsResponseBuilder setTimeoutConfig(TimeoutConfig timeoutConfig);

    @Override // unnamed.EventBase
    default EventBase setAdConfigBase(@Nullable AdConfig7 adConfig7) {
        setAdConfig(adConfig7);
        return this;
    }

    @Override // unnamed.EventBase
    default EventBase setRequestInfoBase(@Nullable Payload payload) {
        setRequestInfo(payload);
        return this;
    }
}
