/*
 * Immutable value pairing a mode number with an enabled flag, compared by both fields; DEFAULT is
 * mode 0 with enabled false.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;

@UnstableApi
public final class ModeSettings {
    public static final ModeSettings DEFAULT = new ModeSettings(0, false);
    public final boolean enabled;
    public final int mode;

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact-class check means only ModeSettings instances, never other types, compare
        // equal.
        if (obj == null || ModeSettings.class != obj.getClass()) {
            return false;
        }
        ModeSettings modeSettings = (ModeSettings) obj;
        return this.mode == modeSettings.mode && this.enabled == modeSettings.enabled;
    }

    @Override
    public int hashCode() {
        // Mode goes into the upper bits and enabled into bit 0, so mode 3 with enabled true gives
        // 6 + 1 = 7. The shift drops mode's top bit, which can only cause collisions.
        int i = this.mode << 1;
        return (this.enabled ? 1 : 0) + i;
    }

    public ModeSettings(int mode, boolean enabled) {
        this.mode = mode;
        this.enabled = enabled;
    }

    /**
     * Shorthand for mode 0.
     */
    public ModeSettings(boolean enabled) {
        this.mode = 0;
        this.enabled = enabled;
    }
}
