/*
 * Base class for receivers of a named string event with optional Bundle extras.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ExtraCallback {
    public abstract void onExtraCallback(@NonNull String str, @Nullable Bundle bundle);
}
