/*
 * Immutable value object holding one NumericValue and six BigIntegerHolder values, set once by the
 * package-private constructor and exposed through getters. The NumericValue serves two roles:
 * getComponent returns it directly, while getHandle and getComponentInfo both return its getKind()
 * result under two different declared types.
 */
package unnamed;

public final class ComponentBundle extends AbstractComponentBundle {
    /**
     * Static entry point that returns a fresh ComponentBuilder2, built with argument 0, on each
     * call.
     */
    public static ComponentBuilder2 create() { return new ComponentBuilder2(0); }

    private final NumericValue factory;
    private final BigIntegerHolder primaryProvider;
    private final BigIntegerHolder secondaryProvider;
    private final BigIntegerHolder tertiaryProvider;
    private final BigIntegerHolder quaternaryProvider;
    private final BigIntegerHolder quinaryProvider;
    private final BigIntegerHolder senaryProvider;

    /**
     * Stores each argument as given, with no null checks, so any getter may return null if null
     * was passed here.
     */
    ComponentBundle(NumericValue factory, BigIntegerHolder primaryProvider, BigIntegerHolder secondaryProvider, BigIntegerHolder tertiaryProvider, BigIntegerHolder quaternaryProvider, BigIntegerHolder quinaryProvider, BigIntegerHolder senaryProvider) {
        this.factory = factory;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.tertiaryProvider = tertiaryProvider;
        this.quaternaryProvider = quaternaryProvider;
        this.quinaryProvider = quinaryProvider;
        this.senaryProvider = senaryProvider;
    }

    @Override
    public final KeyParams getHandle() { return this.factory.getKind(); }

    /**
     * Returns the same object as getHandle, typed as ComponentInfo rather than KeyParams.
     */
    public final ComponentInfo getComponentInfo() {
        return this.factory.getKind();
    }

    public final NumericValue getFactory() { return this.factory; }

    public final BigIntegerHolder getPrimaryProvider() { return this.primaryProvider; }

    @Override
    public final Component getComponent() { return this.factory; }

    public final BigIntegerHolder getSecondaryProvider() { return this.secondaryProvider; }

    public final BigIntegerHolder getTertiaryProvider() { return this.tertiaryProvider; }

    public final BigIntegerHolder getQuaternaryProvider() { return this.quaternaryProvider; }

    public final BigIntegerHolder getQuinaryProvider() { return this.quinaryProvider; }

    public final BigIntegerHolder getSenaryProvider() { return this.senaryProvider; }
}
