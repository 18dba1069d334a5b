/*
 * Hands out an AdEventManager by delegating to AdEventHelper.create with the given context.
 */
package unnamed;

import android.content.Context;

public abstract class ManagerProvider {
    public static AdEventManager getManager(Context context) {
        return AdEventHelper.create(context);
    }
}
