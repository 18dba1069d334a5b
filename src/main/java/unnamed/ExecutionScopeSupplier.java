/*
 * Provider that returns a new ExecutionScope on each `get()`. The static `create` gives the same
 * result without an instance.
 */
package unnamed;

public final class ExecutionScopeSupplier implements Provider2 {
    public static ExecutionScope create() {
        return new ExecutionScope();
    }

    @Override
    public final Object get() {
        return create();
    }
}
