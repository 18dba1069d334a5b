package com.hihonor.mcs.intelligence.visionkit.utils;

import java.util.List;

/**
 * Vector helpers of the vision kit: the similarity of two face feature vectors.
 */
public final class VectorTools {
    private VectorTools() {
    }

    /**
     * Cosine similarity of two feature vectors of one length; 0 when either is missing, empty,
     * of another length or all zeros.
     */
    public static float calculateSimilarity(List<Float> firstVector, List<Float> secondVector) {
        if (firstVector == null || secondVector == null || firstVector.isEmpty()
                || firstVector.size() != secondVector.size()) {
            return 0f;
        }
        double dot = 0;
        double firstNorm = 0;
        double secondNorm = 0;
        for (int i = 0; i < firstVector.size(); i++) {
            double a = firstVector.get(i) == null ? 0 : firstVector.get(i);
            double b = secondVector.get(i) == null ? 0 : secondVector.get(i);
            dot += a * b;
            firstNorm += a * a;
            secondNorm += b * b;
        }
        if (firstNorm == 0 || secondNorm == 0) {
            return 0f;
        }
        return (float) (dot / (Math.sqrt(firstNorm) * Math.sqrt(secondNorm)));
    }
}
