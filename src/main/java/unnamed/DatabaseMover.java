package unnamed;

import android.content.Context;

/**
 * Moves the app's database between the device-protected (DE) storage and the app's own storage,
 * so that it stays readable before the first unlock and is found at its usual path afterwards.
 */
public final class DatabaseMover {
    private DatabaseMover() {
    }

    /** The device-protected storage context of the app, or null without a context. */
    public static Context getDeviceEncryptedContext(Context context) {
        if (context == null) {
            return null;
        }
        return context.isDeviceProtectedStorage() ? context : context.createDeviceProtectedStorageContext();
    }

    /** Moves name from the app's own storage into deContext's; true when moved or nothing to move. */
    public static boolean moveDataBaseToDe(Context deContext, String name) {
        Context appContext = deContext.getApplicationContext();
        return appContext == null || appContext == deContext || deContext.moveDatabaseFrom(appContext, name);
    }

    /** Moves name from deContext's storage to the app's own storage, its usual path. */
    public static boolean moveDataBase(Context deContext, String name) {
        Context appContext = deContext.getApplicationContext();
        return appContext == null || appContext == deContext || appContext.moveDatabaseFrom(deContext, name);
    }
}
