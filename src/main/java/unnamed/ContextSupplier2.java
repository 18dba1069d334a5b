/*
 * Yields an object from the stored Context through one of two rm0 calls, chosen by the type flag.
 */
package unnamed;

import android.content.Context;

import yads.rm0;

public final class ContextSupplier2 implements yads.g33 {
    public final int type;
    public final Context context;

    public ContextSupplier2(Context context, int i) {
        this.type = i;
        this.context = context;
    }

    @Override
    public final Object get() {
        int i = this.type;
        Context context = this.context;
        // Only type 0 uses rm0.e; any other value uses rm0.b.
        if (i == 0) {
            return rm0.e(context);
        }
        return rm0.b(context);
    }
}
