/*
 * One detection entry that pairs an integer identification with a float confidence, both -1 until
 * set. Gson maps the two fields through their serialized names. toBundle writes both values under
 * two fixed Bundle keys, and fromBundle reads them back from the same keys. LabelResult uses this
 * pair of methods to pack and unpack whole lists of entries.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagelabel;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Label detect info
 */
public class LabelDetectInfo {
    /**
     * -1 marks an identification or confidence that has never been set, for objects made through
     * the constructor or by Gson when the key is absent.
     */
    private static final int LABELID_DEFAULT = -1;

    private static final float PROB_DEFAULT = -1.0f;

    @SerializedName("identification")
    private int identification = LABELID_DEFAULT;

    @SerializedName("confidence")
    private float confidence = PROB_DEFAULT;

    /**
     * A null bundle gives null, which LabelResult uses to skip entries. A bundle missing a key
     * gets Bundle's own defaults, 0 and 0.0f, not the -1 defaults above.
     */
    @Nullable
    public static LabelDetectInfo fromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        LabelDetectInfo labelDetectInfo = new LabelDetectInfo();
        labelDetectInfo.setIdentification(bundle.getInt("label_bundle_key_detectinfo_identification"));
        labelDetectInfo.setConfidence(bundle.getFloat("label_bundle_key_detectinfo_confidence"));
        return labelDetectInfo;
    }

    /**
     * Get confidence
     *
     * @return value
     */
    public float getConfidence() {
        return confidence;
    }

    /**
     * Get identification
     *
     * @return value
     */
    public int getIdentification() {
        return identification;
    }

    /**
     * Set confidence
     *
     * @param confidence confidence
     */
    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    /**
     * Set identification
     *
     * @param identification identification
     */
    public void setIdentification(int identification) {
        this.identification = identification;
    }

    /**
     * The keys must stay identical to those in fromBundle, or a round trip loses both values.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("label_bundle_key_detectinfo_identification", identification);
        bundle.putFloat("label_bundle_key_detectinfo_confidence", confidence);
        return bundle;
    }

    /**
     * For example, identification 3 and confidence 0.8 print as "LabelDetectInfo{identification=3,
     * confidence=0.8}".
     */
    @Override
    public String toString() {
        return new StringBuilder("LabelDetectInfo{identification=")
                .append(identification)
                .append(", confidence=")
                .append(confidence)
                .append('}')
                .toString();
    }
}
