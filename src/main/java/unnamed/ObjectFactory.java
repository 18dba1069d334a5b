/*
 * Supplier that returns a new SuppliedObject on every get call.
 */
package unnamed;

import yads.SuppliedObject;
import yads.Supplier2;

public final class ObjectFactory implements Supplier2 {
    @Override
    public final Object get() {
        return new SuppliedObject();
    }
}
