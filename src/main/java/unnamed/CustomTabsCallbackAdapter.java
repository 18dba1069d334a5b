/*
 * Forwards Custom Tabs navigation events to the owner task, passing only the event code and
 * dropping the extras bundle.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsCallback;

import java.util.Objects;

final class CustomTabsCallbackAdapter extends CustomTabsCallback {
    final AdTask2 owner;

    CustomTabsCallbackAdapter(AdTask2 adTask2) {
        // A null owner fails here, at construction, rather than at the first callback.
        Objects.requireNonNull(adTask2);
        this.owner = adTask2;
    }

    @Override // androidx.browser.customtabs.CustomTabsCallback
    public final void onNavigationEvent(int i2, @Nullable Bundle bundle) {
        this.owner.handleNavigationEvent(i2);
    }
}
