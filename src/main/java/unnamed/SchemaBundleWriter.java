/*
 * Writes a possibly null schema string into a Bundle under "key_schema" when used as a callback.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

final class SchemaBundleWriter implements ValueCallback2 {
    @Nullable
    private final String schema;

    SchemaBundleWriter(@Nullable String str) {
        this.schema = str;
    }

    @Override
    public final void accept(Object bundle) {
        // The argument is cast to Bundle, so any other type throws ClassCastException.
        BundleUtils2.putString((Bundle) bundle, "key_schema", this.schema);
    }
}
