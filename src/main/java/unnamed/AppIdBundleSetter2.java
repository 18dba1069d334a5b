/*
 * String callback that stores each result it receives in the given Bundle under "appId", replacing
 * any earlier value.
 */
package unnamed;

import android.os.Bundle;

final class AppIdBundleSetter2 implements StringCallback {
    private final Bundle bundle;

    AppIdBundleSetter2(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void onResult(String str) {
        int counterValue = ContextWrapperHelper.counter;
        this.bundle.putString("appId", str);
    }
}
