/*
 * Lazily builds one shared AccountIdProvider under a static lock, constructing an AccountHelper
 * from the chosen context, and reports a fixed account package name.
 */
package unnamed;

import android.content.Context;

public class AccountIdProvider {
    private static volatile AccountIdProvider instance;
    private static final Object lock = new Object();

    public String getAccountPackageName() {
        return "com.hihonor.id";
    }

    public static AccountIdProvider getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                // Uses the application context when present, else the passed context; once the
                // instance exists, later calls ignore their context argument.
                if (context.getApplicationContext() != null) {
                    instance = new AccountIdProvider(context.getApplicationContext());
                } else {
                    instance = new AccountIdProvider(context);
                }
            }
        }
        return instance;
    }

    private AccountIdProvider(Context context) {
        new AccountHelper(context);
    }
}
