/*
 * Writes the string delivered to onResult into the held bundle under the key "deeplinkUrl",
 * replacing any earlier value there.
 */
package unnamed;

import android.os.Bundle;

final class DeeplinkBundleListener implements StringCallback {
    private final Bundle extras;

    DeeplinkBundleListener(Bundle bundle) {
        this.extras = bundle;
    }

    @Override
    public final void onResult(String url) {
        int i = ContextWrapperHelper.version;
        extras.putString("deeplinkUrl", url);
    }
}
