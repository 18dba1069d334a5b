/*
 * Provider that fetches the client from a ClientHolder on every call and runs it through
 * ProvisionChecks.checkNotNull before returning it. get() and getResult() both go through
 * computeValidated.
 */
package unnamed;

public final class ValidatedResultFactory implements Provider2 {
    private final ClientHolder source;

    private ValidatedResultFactory(ClientHolder clientHolder) {
        this.source = clientHolder;
    }

    public static ValidatedResultFactory create(ClientHolder clientHolder) {
        return new ValidatedResultFactory(clientHolder);
    }

    public static AdResponseProvider2 computeValidated(ClientHolder clientHolder) {
        // The holder is asked again on each call, so a change in its client shows up in the next
        // result.
        AdResponseProvider2 client = clientHolder.getClient();
        ProvisionChecks.checkNotNull(client);
        return client;
    }

    public final AdResponseProvider2 getResult() {
        return computeValidated(this.source);
    }

    @Override
    public final Object get() {
        return computeValidated(this.source);
    }
}
