/*
 * Supplier whose get result is chosen by switching_field: 0 creates a new instance of the class
 * held in type, 1 fetches one through ReflectiveInvoker.getInstance, and any other value resolves
 * unsafe through type.
 */
package unnamed;

public final class DelegatingSupplier2
implements yads.Supplier2 {
    public final int switching_field;
    public final Object type;
    public final yads.Argument unsafe;

    public DelegatingSupplier2(Object object, yads.Argument argument, int n) {
        this.switching_field = n;
        this.type = object;
        this.unsafe = argument;
    }

    @Override
    public final Object get() {
        switch (this.switching_field) {
            case 0: {
                return yads.ReflectiveInvoker.newInstance((Class)this.type, this.unsafe);
            }
            case 1: {
                return yads.ReflectiveInvoker.getInstance((Class)this.type, this.unsafe);
            }
        }
        // In this case type must be a ReflectiveInvoker.
        return ((yads.ReflectiveInvoker)this.type).resolve(this.unsafe);
    }
}
