/*
 * Holds a set of 22 tuning values for movement and X/Y scaling: a stiffness and a damping value
 * for each of three motions, min/max clamp ranges, velocity limits, several factors and one clamp
 * flag. A Config can be built from defaults, from a flat float array whose slot order is given by
 * the INDEX_ constants, or copied from another Config. toArray writes the same slot order, so an
 * array and a Config convert both ways without loss. The getDampingRatio methods derive a damping
 * ratio from each stiffness/damping pair on demand, so changing either value through a setter
 * changes the ratio at once.
 */
package com.hihonor.uikit.hwradiobutton.widget;

public class Config {
    /**
     * Each INDEX_ constant is a slot in the array taken by Config(float[]) and returned by
     * toArray; the two must keep the same order, or a round trip swaps values between fields.
     */
    public static final int INDEX_DAMPING_MOVE = 5;
    public static final int INDEX_DAMPING_SCALE_X = 7;
    public static final int INDEX_DAMPING_SCALE_Y = 9;
    public static final int INDEX_ENABLE_SCALE_CLAMP = 21;
    public static final int INDEX_MAX_SCALE_X = 1;
    public static final int INDEX_MAX_SCALE_Y = 3;
    public static final int INDEX_MAX_TRANSLATION_X = 11;
    public static final int INDEX_MIN_SCALE_X = 0;
    public static final int INDEX_MIN_SCALE_Y = 2;
    public static final int INDEX_MIN_TRANSLATION_X = 10;
    public static final int INDEX_MOVE_VELOCITY_FACTOR = 13;
    public static final int INDEX_NEGATIVE_STRETCH_FACTOR = 16;
    public static final int INDEX_NUM_S = 18;
    public static final int INDEX_NUM_Z = 19;
    public static final int INDEX_SCALE_MINIMUM_VISIBLE_CHANGE = 12;
    public static final int INDEX_SCALE_X_VELOCITY_MAX = 15;
    public static final int INDEX_SCALE_X_VELOCITY_MIN = 14;
    public static final int INDEX_SMOOTH_RANGE = 20;
    public static final int INDEX_STIFFNESS_MOVE = 4;
    public static final int INDEX_STIFFNESS_SCALE_X = 6;
    public static final int INDEX_STIFFNESS_SCALE_Y = 8;
    public static final int INDEX_Y_SCALE_FACTOR = 17;
    /**
     * Matches the literal 22 in the array constructor's length check and the length of toArray's
     * result; a new parameter has to change all three.
     */
    public static final int PARAM_COUNT = 22;

    /**
     * Defaults used by Config() and createDefault; the array constructor overwrites every one of
     * these.
     */
    private float dampingMove = 34.42f;
    private float dampingScaleX = 8.38f;
    private float dampingScaleY = 5.59f;
    private boolean enableScaleClamp;

    private float maxScaleX = 1.4f;
    private float maxScaleY = 1.15f;
    private float maxTranslationX = 1280.0f;

    private float minScaleX = 0.6f;
    private float minScaleY = 0.85f;
    private float minTranslationX = 0.0f;

    private float moveVelocityFactor = 0.06f;
    private float negativeStretchFactor;

    private float numS;
    private float numZ;

    private float scaleMinimumVisibleChange = 0.006f;
    private float scaleXVelocityMax = 6.0f;
    private float scaleXVelocityMin = 0.0f;
    private float smoothRange;
    private float stiffnessMove = 986.96f;
    private float stiffnessScaleX = 194.96f;
    private float stiffnessScaleY = 194.96f;
    private float yScaleFactor;

    /**
     * These six defaults are assigned in each constructor rather than at their declarations; a new
     * constructor has to repeat them, or those fields start at 0 or false.
     */
    public Config() {
        this.enableScaleClamp = false;
        this.negativeStretchFactor = 0.6f;
        this.yScaleFactor = 0.5f;
        this.numS = 0.001f;
        this.numZ = 0.05f;
        this.smoothRange = 0.05f;
    }

    /**
     * Arrays longer than PARAM_COUNT are accepted and the extra slots are ignored; null or
     * anything shorter throws before any field is overwritten.
     */
    public Config(float[] fArr) {
        this.enableScaleClamp = false;
        this.negativeStretchFactor = 0.6f;
        this.yScaleFactor = 0.5f;
        this.numS = 0.001f;
        this.numZ = 0.05f;
        this.smoothRange = 0.05f;
        if (fArr == null || fArr.length < 22) {
            throw new IllegalArgumentException("params must not be null and length must be >= 22");
        }
        this.minScaleX = fArr[0];
        this.maxScaleX = fArr[1];
        this.minScaleY = fArr[2];
        this.maxScaleY = fArr[3];
        this.stiffnessMove = fArr[4];
        this.dampingMove = fArr[5];
        this.stiffnessScaleX = fArr[6];
        this.dampingScaleX = fArr[7];
        this.stiffnessScaleY = fArr[8];
        this.dampingScaleY = fArr[9];
        this.minTranslationX = fArr[10];
        this.maxTranslationX = fArr[11];
        this.scaleMinimumVisibleChange = fArr[12];
        this.moveVelocityFactor = fArr[13];
        this.scaleXVelocityMin = fArr[14];
        this.scaleXVelocityMax = fArr[15];
        this.negativeStretchFactor = fArr[16];
        this.yScaleFactor = fArr[17];
        this.numS = fArr[18];
        this.numZ = fArr[19];
        this.smoothRange = fArr[20];
        // The flag is true for any non-zero value, NaN included, and false for 0.0f and -0.0f;
        // toArray writes it back as exactly 1 or 0.
        this.enableScaleClamp = fArr[21] != 0.0f;
    }

    /**
     * Since copyFrom ignores null, new Config(null) yields the same values as Config().
     */
    public Config(Config config) {
        this.enableScaleClamp = false;
        this.negativeStretchFactor = 0.6f;
        this.yScaleFactor = 0.5f;
        this.numS = 0.001f;
        this.numZ = 0.05f;
        this.smoothRange = 0.05f;
        copyFrom(config);
    }

    /**
     * Computes damping / (2·√stiffness), the damping ratio of a unit-mass spring. Negative damping
     * or non-positive stiffness returns 0, which also avoids dividing by zero or taking the root
     * of a negative number. With the defaults, move gives 34.42 / (2·31.42) ≈ 0.548, scale X gives
     * 8.38 / (2·13.96) ≈ 0.300, and scale Y ≈ 0.200.
     */
    private float computeDampingRatio(float f, float f2) {
        if (f < 0.0f || f2 <= 0.0f) {
            return 0.0f;
        }
        return f / ((float) (Math.sqrt((double) f2) * 2.0d));
    }

    public static Config createDefault() {
        return new Config();
    }

    /**
     * The result is a separate instance, so changing it through setters leaves this one unchanged.
     */
    public Config copy() {
        return new Config(this);
    }

    /**
     * Copies all 22 fields in place; null is a no-op that leaves the current values as they were.
     */
    public void copyFrom(Config config) {
        if (config == null) {
            return;
        }
        this.minScaleX = config.minScaleX;
        this.maxScaleX = config.maxScaleX;
        this.minScaleY = config.minScaleY;
        this.maxScaleY = config.maxScaleY;
        this.stiffnessMove = config.stiffnessMove;
        this.dampingMove = config.dampingMove;
        this.stiffnessScaleX = config.stiffnessScaleX;
        this.dampingScaleX = config.dampingScaleX;
        this.stiffnessScaleY = config.stiffnessScaleY;
        this.dampingScaleY = config.dampingScaleY;
        this.minTranslationX = config.minTranslationX;
        this.maxTranslationX = config.maxTranslationX;
        this.scaleMinimumVisibleChange = config.scaleMinimumVisibleChange;
        this.moveVelocityFactor = config.moveVelocityFactor;
        this.scaleXVelocityMin = config.scaleXVelocityMin;
        this.scaleXVelocityMax = config.scaleXVelocityMax;
        this.enableScaleClamp = config.enableScaleClamp;
        this.negativeStretchFactor = config.negativeStretchFactor;
        this.yScaleFactor = config.yScaleFactor;
        this.numS = config.numS;
        this.numZ = config.numZ;
        this.smoothRange = config.smoothRange;
    }

    public float getDampingMove() {
        return this.dampingMove;
    }

    /**
     * Derived on every call, so it follows later changes made through setDampingMove or
     * setStiffnessMove.
     */
    public float getDampingRatioMove() {
        return computeDampingRatio(this.dampingMove, this.stiffnessMove);
    }

    public float getDampingRatioScaleX() {
        return computeDampingRatio(this.dampingScaleX, this.stiffnessScaleX);
    }

    public float getDampingRatioScaleY() {
        return computeDampingRatio(this.dampingScaleY, this.stiffnessScaleY);
    }

    public float getDampingScaleX() {
        return this.dampingScaleX;
    }

    public float getDampingScaleY() {
        return this.dampingScaleY;
    }

    public float getMaxScaleX() {
        return this.maxScaleX;
    }

    public float getMaxScaleY() {
        return this.maxScaleY;
    }

    public float getMaxTranslationX() {
        return this.maxTranslationX;
    }

    public float getMinScaleX() {
        return this.minScaleX;
    }

    public float getMinScaleY() {
        return this.minScaleY;
    }

    public float getMinTranslationX() {
        return this.minTranslationX;
    }

    public float getMoveVelocityFactor() {
        return this.moveVelocityFactor;
    }

    public float getNegativeStretchFactor() {
        return this.negativeStretchFactor;
    }

    public float getNumS() {
        return this.numS;
    }

    public float getNumZ() {
        return this.numZ;
    }

    public float getScaleMinimumVisibleChange() {
        return this.scaleMinimumVisibleChange;
    }

    public float getScaleXVelocityMax() {
        return this.scaleXVelocityMax;
    }

    public float getScaleXVelocityMin() {
        return this.scaleXVelocityMin;
    }

    public float getSmoothRange() {
        return this.smoothRange;
    }

    public float getStiffnessMove() {
        return this.stiffnessMove;
    }

    public float getStiffnessScaleX() {
        return this.stiffnessScaleX;
    }

    public float getStiffnessScaleY() {
        return this.stiffnessScaleY;
    }

    public float getYScaleFactor() {
        return this.yScaleFactor;
    }

    public boolean isEnableScaleClamp() {
        return this.enableScaleClamp;
    }

    /**
     * Setters store values as given, with no range check; for example, a min above its max is kept
     * exactly as passed.
     */
    public void setDampingMove(float f) {
        this.dampingMove = f;
    }

    public void setDampingScaleX(float f) {
        this.dampingScaleX = f;
    }

    public void setDampingScaleY(float f) {
        this.dampingScaleY = f;
    }

    public void setEnableScaleClamp(boolean enable) {
        this.enableScaleClamp = enable;
    }

    public void setMaxScaleX(float f) {
        this.maxScaleX = f;
    }

    public void setMaxScaleY(float f) {
        this.maxScaleY = f;
    }

    public void setMaxTranslationX(float f) {
        this.maxTranslationX = f;
    }

    public void setMinScaleX(float f) {
        this.minScaleX = f;
    }

    public void setMinScaleY(float f) {
        this.minScaleY = f;
    }

    public void setMinTranslationX(float f) {
        this.minTranslationX = f;
    }

    public void setMoveVelocityFactor(float f) {
        this.moveVelocityFactor = f;
    }

    public void setNegativeStretchFactor(float f) {
        this.negativeStretchFactor = f;
    }

    public void setNumS(float f) {
        this.numS = f;
    }

    public void setNumZ(float f) {
        this.numZ = f;
    }

    public void setScaleMinimumVisibleChange(float f) {
        this.scaleMinimumVisibleChange = f;
    }

    public void setScaleXVelocityMax(float f) {
        this.scaleXVelocityMax = f;
    }

    public void setScaleXVelocityMin(float f) {
        this.scaleXVelocityMin = f;
    }

    public void setSmoothRange(float f) {
        this.smoothRange = f;
    }

    public void setStiffnessMove(float f) {
        this.stiffnessMove = f;
    }

    public void setStiffnessScaleX(float f) {
        this.stiffnessScaleX = f;
    }

    public void setStiffnessScaleY(float f) {
        this.stiffnessScaleY = f;
    }

    public void setYScaleFactor(float f) {
        this.yScaleFactor = f;
    }

    /**
     * The element order follows the INDEX_ constants, so new Config(c.toArray()) reproduces every
     * field of c.
     */
    public float[] toArray() {
        return new float[]{this.minScaleX, this.maxScaleX, this.minScaleY, this.maxScaleY, this.stiffnessMove, this.dampingMove, this.stiffnessScaleX, this.dampingScaleX, this.stiffnessScaleY, this.dampingScaleY, this.minTranslationX, this.maxTranslationX, this.scaleMinimumVisibleChange, this.moveVelocityFactor, this.scaleXVelocityMin, this.scaleXVelocityMax, this.negativeStretchFactor, this.yScaleFactor, this.numS, this.numZ, this.smoothRange, this.enableScaleClamp ? 1.0f : 0.0f};
    }
}
