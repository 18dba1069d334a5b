/*
 * Declares a chainable builder: each setter returns the builder, and build ends the chain with an
 * AbstractSessionHolder.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface AdRequestBuilder4 extends EventBase {
    @Override
    AbstractSessionHolder build();

    AdRequestBuilder4 setRequestInfo(@Nullable Payload payload);

    AdRequestBuilder4 setSignals(@Nullable AdConfig7 config);

    AdRequestBuilder4 setAdSize(SessionHolder2 size);

    AdRequestBuilder4 setFormat(AdRequest2 request);

    AdRequestBuilder4 setPlacement(SetFilterConfig config);

    /**
     * Lets callers that hold only the base type set request info. It forwards to the typed setter,
     * drops that setter's return value and returns this builder.
     */
    @Override
    default EventBase setRequestInfoBase(@Nullable Payload payload) {
        setRequestInfo(payload);
        return this;
    }

    @Override
    default EventBase setSignalsBase(@Nullable AdConfig7 config) {
        setSignals(config);
        return this;
    }
}
