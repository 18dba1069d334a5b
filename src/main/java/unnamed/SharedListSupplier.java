/*
 * Supplies a list read from the service registry's first store; get calls loadList on each call,
 * and getInstance returns the shared default instance.
 */
package unnamed;

import java.util.List;

public final class SharedListSupplier implements Supplier2 {
    public static SharedListSupplier getInstance() {
        return DefaultInstanceHolder3.DEFAULT;
    }

    public static List loadList() {
        ConfigKey key = ConfigKeys.SHARED_LIST;
        return (List) ServiceRegistry.getFirstStore().load();
    }

    @Override
    public final Object get() {
        return loadList();
    }
}
