package unnamed;

import androidx.annotation.Nullable;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Parameters are non-null by default; only data may be null.
 */
@ParametersAreNonnullByDefault
public interface EventListener5 {
    void onEvent(String event, @Nullable String data);
}
