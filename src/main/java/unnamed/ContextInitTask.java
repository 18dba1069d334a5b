/*
 * Supplier whose get initializes the ServiceRegistry singleton with the captured context and then
 * returns null.
 */
package unnamed;

import android.content.Context;

final class ContextInitTask implements ValueSupplier4 {
    private final Context context;

    ContextInitTask(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        ConfigKey configKey = ConfigKeys.initKey;
        ServiceRegistry.getInstance().initialize(context);
        return null;
    }
}
