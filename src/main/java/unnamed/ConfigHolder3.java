/*
 * Holds one nullable ConfigType reference, set by the constructor and publicly reassignable.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class ConfigHolder3 {
    @Nullable
    public ConfigType config;

    public ConfigHolder3(@Nullable ConfigType configType) {
        this.config = configType;
    }
}
