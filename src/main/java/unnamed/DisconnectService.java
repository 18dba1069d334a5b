/*
 * Task registered under the name "DisconnectService". build wraps an empty request in an
 * AwaitableRequest for the given connection and expects a DisconnectResponse back. handle clears
 * the cached resource under the response's cache key and then replies to the listener with an
 * empty response.
 */
package unnamed;

public class DisconnectService extends ParamTask {
    public static final String name = "DisconnectService";

    public static AwaitableRequest<DisconnectResponse> build(AidlConnection connection) {
        DisconnectRequest request = new DisconnectRequest();

        AwaitableRequest<DisconnectResponse> msg = AwaitableRequest.build(
                connection,
                name,
                request,
                DisconnectResponse.class
        );

        return msg;
    }

    @Override
    protected final void handle(ActionParams data) {
        DisconnectRequest request = (DisconnectRequest) data;

        DisconnectResponse response = new DisconnectResponse();

        // The cache entry is removed before the listener is called, so the listener already sees
        // the cleared cache.
        KeyedResourceCache.remove(DisconnectResponse.CACHE_KEY);

        this.listener.call(response);
    }


    /**
     * Neither message carries fields; the task name alone selects the action.
     */
    public static class DisconnectRequest implements ActionParams {
    }

    public static class DisconnectResponse implements ActionParams {
    }
}
