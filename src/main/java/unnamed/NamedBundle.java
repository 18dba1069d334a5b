/*
 * Pairs an event name with its parameter Bundle as public final fields, set once by the
 * constructor.
 */
package unnamed;

import android.os.Bundle;

public final class NamedBundle {
    public final String name;
    public final Bundle params;

    public NamedBundle(String eventName, String type, Bundle bundle) {
        this.name = eventName;
        this.params = bundle;
    }
}
