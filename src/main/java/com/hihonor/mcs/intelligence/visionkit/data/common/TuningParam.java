/*
 * Holds three tuning values as a mutable bean, filled either through the three-argument
 * constructor or by the setters; no value is checked, so any steps, seed or scale is stored
 * exactly as given.
 */
package com.hihonor.mcs.intelligence.visionkit.data.common;

/**
 * Fine tuning of an image generation: number of steps, random seed and guidance scale.
 */
public class TuningParam {
    private int steps;
    private long seed;
    private float scale;

    /**
     * Fields stay 0, 0L and 0.0f until a setter runs.
     */
    public TuningParam() {
    }

    public TuningParam(int steps, long seed, float scale) {
        this.steps = steps;
        this.seed = seed;
        this.scale = scale;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public long getSeed() {
        return seed;
    }

    public void setSeed(long seed) {
        this.seed = seed;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
