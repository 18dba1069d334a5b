/*
 * Provider whose static factory method returns a new ServiceBuilder on each call.
 */
package unnamed;

public final class ServiceFactory8 implements Provider2 {


    public static ServiceBuilder createBuilder() { return new ServiceBuilder(); }

    @Override
    public final Object get()
    {
        throw null;
    }
}
