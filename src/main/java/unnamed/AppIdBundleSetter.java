/*
 * Takes a string result and stores it in the wrapped Bundle under the "appId" key, replacing any
 * earlier value.
 */
package unnamed;

import android.os.Bundle;

final class AppIdBundleSetter implements StringCallback {
    private final Bundle bundle;

    AppIdBundleSetter(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void onResult(String str) {
        int i = ContextWrapperHelper.state;
        this.bundle.putString("appId", str);
    }
}
