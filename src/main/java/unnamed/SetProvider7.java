/*
 * Creates an AdListenerDispatcher around the value of a source provider, which must be a
 * SetProvider6, or get() throws ClassCastException.
 */
package unnamed;

public final class SetProvider7 implements Provider2 {
    private final Provider4 source;

    private SetProvider7(Provider4 provider4) {
        this.source = provider4;
    }

    public static SetProvider7 create(Provider4 provider4) {
        return new SetProvider7(provider4);
    }

    @Override
    public final Object get() {
        return new AdListenerDispatcher(((SetProvider6) this.source).get());
    }
}
