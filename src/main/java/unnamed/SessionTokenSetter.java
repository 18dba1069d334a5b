/*
 * Stores the string it receives under "sessionToken" in the bundle given at construction,
 * replacing any earlier value.
 */
package unnamed;

import android.os.Bundle;

final class SessionTokenSetter implements StringCallback {
    private final Bundle bundle;

    SessionTokenSetter(Bundle bundle2) {
        this.bundle = bundle2;
    }

    @Override // unnamed.StringCallback
    public final void onResult(String str) {
        int i = ContextWrapperHelper.initFlag;
        this.bundle.putString("sessionToken", str);
    }
}
