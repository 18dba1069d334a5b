/*
 * Key type whose constructor keeps neither argument. equals treats any two instances of this exact
 * class as equal, and hashCode returns a single constant, so all instances act as one map key.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class ZeroFloatKey {
    public ZeroFloatKey(int adId, float position) {
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (o != null &&  ZeroFloatKey.class == o.getClass()) {
             ZeroFloatKey other = ( ZeroFloatKey) o;
            return Float.compare(0.0F, 0.0F) == 0;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(0.0F) + 16337;
    }
}
