/*
 * Moves databases and shared preferences between device-protected and credential-protected
 * storage. Each move gets a context for both storage areas, reusing the given context when it
 * already points at the needed area. It then calls the platform move method on the destination
 * context, with the source context as argument.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.android.content.ContextEx;

public class StorageContextUtils {

    /**
     * Both the credential-protected check and the context creation go through ContextEx rather
     * than Context.
     */
    public static Context getCredentialEncryptedContext(Context context) {
        if (ContextEx.isCredentialProtectedStorage(context)) {
            return context;
        }
        return ContextEx.createCredentialProtectedStorageContext(context);
    }

    public static Context getDeviceEncryptedContext(@NonNull Context context) {
        if (context.isDeviceProtectedStorage()) {
            return context;
        }
        return context.createDeviceProtectedStorageContext();
    }

    /**
     * Moves database databaseName from device-protected storage into credential-protected storage. A null
     * context does nothing, and the move result is discarded.
     */
    public static void moveDataBase(Context context, String databaseName) {
        if (context == null) {
            return;
        }
        // The destination is credential-protected storage, and the source is device-protected
        // storage.
        Context deviceEncryptedContext = getDeviceEncryptedContext(context);
        getCredentialEncryptedContext(context).moveDatabaseFrom(deviceEncryptedContext, databaseName);
    }

    public static void moveDataBaseToDe(Context context, String databaseName) {
        if (context == null) {
            return;
        }
        // Works in the opposite direction to moveDataBase, so the database ends up in
        // device-protected storage. A null context does nothing, and the move result is dropped.
        getDeviceEncryptedContext(context).moveDatabaseFrom(getCredentialEncryptedContext(context), databaseName);
    }

    public static void moveSharePreference(Context context, String preferencesName) {
        if (context == null) {
            return;
        }
        // Like moveDataBaseToDe, this moves the named preferences out of credential-protected
        // storage into device-protected storage.
        getDeviceEncryptedContext(context).moveSharedPreferencesFrom(getCredentialEncryptedContext(context), preferencesName);
    }
}
