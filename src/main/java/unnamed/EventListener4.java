/*
 * Callback receiving an action string and a Bundle of parameters, non-null by default.
 */
package unnamed;

import android.os.Bundle;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface EventListener4 {
    void onEvent(String action, Bundle params);
}
