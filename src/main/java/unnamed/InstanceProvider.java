/*
 * Singleton provider, shared through InstanceHolder9, whose get returns a new DefaultWorker on
 * every call.
 */
package unnamed;

public final class InstanceProvider implements Provider2 {

    public static InstanceProvider getInstance() {
        return InstanceHolder9.INSTANCE;
    }

    @Override
    public final Object get() {
        return create();
    }

    public final Object create() {
        return new DefaultWorker();
    }
}
