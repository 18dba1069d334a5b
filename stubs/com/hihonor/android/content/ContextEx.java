// Stand-in for the vendor framework's ContextEx (com.hihonor.android.content): the hidden per-user
// Context helpers.
package com.hihonor.android.content;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.UserHandle;
import java.io.File;

public final class ContextEx {
    private ContextEx() {
    }

    public static int getUserId(Context context) {
        return context.getUserId();
    }

    public static Context createPackageContextAsUser(Context context, String packageName, int flags,
            UserHandle user) throws PackageManager.NameNotFoundException {
        return context.createPackageContextAsUser(packageName, flags, user);
    }

    public static File getSharedPrefsFile(Context context, String name) {
        return new File(new File(context.getApplicationInfo().dataDir, "shared_prefs"), name + ".xml");
    }

    public static boolean isCredentialProtectedStorage(Context context) {
        return context.isCredentialProtectedStorage();
    }

    public static Context createCredentialProtectedStorageContext(Context context) {
        return context.createCredentialProtectedStorageContext();
    }
}
