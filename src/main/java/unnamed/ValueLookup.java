/*
 * Resolves an AdCreator by resource name from a map supplied at construction.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Map;

public final class ValueLookup implements ResourceLookup {

    private final Map values;

    ValueLookup(Map values) {
        this.values = values;
    }

    @Override
    @Nullable
    public final AdCreator lookup(int style, String resName) {
        // The style argument is ignored; an unknown name yields null, and a value that is not an
        // AdCreator throws ClassCastException.
        return (AdCreator) this.values.get(resName);
    }
}
