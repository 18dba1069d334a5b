package unnamed;

/**
 * Passes the ad request on to a listener.
 */
final class DeliverAdRequestAction implements ThrowingCallback {
    private final ConfigPair adRequest;

    DeliverAdRequestAction(ConfigPair adRequest) {
        this.adRequest = adRequest;
    }

    /**
     * The target must be an AdEventCallback2; every call passes on the same stored request.
     */
    @Override
    public final void accept(Object target) {
        ((AdEventCallback2) target).onRequest(adRequest);
    }
}
