/*
 * Shared provider, reached through ConstantFactoryHolder, whose get builds a new ScheduledDelayer
 * on every call.
 */
package unnamed;

public final class ConstantFactory implements Provider2 {

    public static ConstantFactory getInstance() {
        return ConstantFactoryHolder.INSTANCE;
    }

    @Override
    public final Object get() {
        return new ScheduledDelayer();
    }
}
