/*
 * Value object pairing a capture frame rate with an SVC temporal layer count, with equals,
 * hashCode and toString over both fields.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class SmtaMetadata implements Listener2 {
    public final float captureFrameRate;
    public final int svcTemporalLayerCount;

    public SmtaMetadata(float f, int i) {
        this.captureFrameRate = f;
        this.svcTemporalLayerCount = i;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SmtaMetadata.class != obj.getClass()) {
            return false;
        }
        SmtaMetadata smtaMetadata = (SmtaMetadata) obj;
        // Floats are compared with ==, so a NaN rate never equals another NaN rate, while 0.0
        // equals -0.0.
        return this.captureFrameRate == smtaMetadata.captureFrameRate && this.svcTemporalLayerCount == smtaMetadata.svcTemporalLayerCount;
    }

    @Override
    public final int hashCode() {
        // The layer count is added, with no further multiply, to what hashFloatStep computes from
        // the rate, seed 527 and multiplier 31.
        return ComponentAdapter.hashFloatStep(this.captureFrameRate, 527, 31) + this.svcTemporalLayerCount;
    }

    @Override
    public final String toString() {
        float f = this.captureFrameRate;
        int i = this.svcTemporalLayerCount;
        return "smta: captureFrameRate=" + f + ", svcTemporalLayerCount=" + i;
    }
}
