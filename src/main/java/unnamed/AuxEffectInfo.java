/*
 * Immutable pair of an effect id and a send level that compares and hashes by value.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class AuxEffectInfo {
    public static final int NO_AUX_EFFECT_ID = 0;
    public final int effectId;
    public final float sendLevel;

    public AuxEffectInfo(int effectId, float sendLevel) {
        this.effectId = effectId;
        this.sendLevel = sendLevel;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || AuxEffectInfo.class != obj.getClass()) {
            return false;
        }
        AuxEffectInfo auxEffectInfo = (AuxEffectInfo) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which agrees
        // with the floatToIntBits value used in hashCode.
        if (this.effectId != auxEffectInfo.effectId || Float.compare(auxEffectInfo.sendLevel, this.sendLevel) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return ((this.effectId + 527) * 31) + Float.floatToIntBits(this.sendLevel);
    }
}
