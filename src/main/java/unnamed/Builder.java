/*
 * Fluent builder that takes an optional tag and a context, then produces an AdPayloadSource.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

public interface Builder {
    Builder withTag(@Nullable String tag);

    Builder withContext(Context context);

    AdPayloadSource build();
}
