package unnamed;

/**
 * Maps a drag distance to a rate from 1 (not moved) down to 0 (moved the whole distance), falling
 * faster with a larger exponent k: rate = (1 - distance / maxDistance) ^ k. The photo browser's
 * drag-to-dismiss fades its background with it.
 */
public class DistanceRateCurve {
    private final float maxDistance;

    private float k = 1.0f;

    public DistanceRateCurve(float maxDistance) {
        this.maxDistance = maxDistance;
    }

    public DistanceRateCurve setK(float k) {
        this.k = k;
        return this;
    }

    public float getRate(float distance) {
        if (maxDistance <= 0f) {
            return 0f;
        }
        float left = 1.0f - Math.min(Math.abs(distance) / maxDistance, 1.0f);
        return (float) Math.pow(left, k);
    }
}
