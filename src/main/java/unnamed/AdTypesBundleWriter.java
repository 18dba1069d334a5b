/*
 * Stores one list of ad type names in a Bundle under the key ad_types each time it is accepted,
 * using the list given at construction.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

// Adds the ad_types list to a bundle
final class AdTypesBundleWriter implements ValueCallback2 {
    private final ArrayList adTypes;
    
    AdTypesBundleWriter(ArrayList list) {
        this.adTypes = list;
    }

    /**
     * The argument must be a Bundle, or the cast throws ClassCastException.
     */
    @Override
    public final void accept(Object bundle) {
        ((Bundle) bundle).putStringArrayList("ad_types", adTypes);
    }
}
