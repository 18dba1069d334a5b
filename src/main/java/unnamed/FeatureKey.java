/*
 * Pairs an ApiClientKey with a Feature so the pair can work as a value-based key. Equality and the
 * hash code both come from these two fields, so two instances holding equal parts match each other
 * in hash-based collections. The static accessors read each part back out of a key.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;

/**
 * A unique key for Feature.
 */
final class FeatureKey {
    private final ApiClientKey key;
    private final Feature feature;

    FeatureKey(ApiClientKey key, Feature feature) {
        this.key = key;
        this.feature = feature;
    }

    /**
     * Get the original feature.
     *
     * @return feature
     */
    static Feature getFeature(FeatureKey featureKey) {
        return featureKey.feature;
    }

    /**
     * Get the key.
     *
     * @return key
     */
    static ApiClientKey getKey(FeatureKey featureKey) {
        return featureKey.key;
    }

    @Override
    public final boolean equals(@Nullable Object object) {
        if (object != null && object instanceof FeatureKey) {
            FeatureKey featureKey = (FeatureKey) object;
            // A key equals another only when both its ApiClientKey and its Feature compare equal.
            // A match on just one part is not enough.
            if (!ObjectHelper.equal(key, featureKey.key) || !ObjectHelper.equal(feature, featureKey.feature)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so keys that are equal always land in
        // the same bucket.
        return ObjectHelper.hashCode(key, feature);
    }

    @Override
    public final String toString() {
        return ObjectHelper.toStringHelper(this)
                .add("key", key)
                .add("feature", feature)
                .toString();
    }

}
