package com.wx.desktop.common.spine;

/**
 * How a spine model places its skeleton: turns the configured x, y and the skeleton data's width and
 * height into the skeleton position (position[0] is x, position[1] is y).
 */
public enum E_SpineFitMode {
    /** The configured x, y is the skeleton's origin (its root bone), as given. */
    ORIGIN {
        @Override
        public float[] getPosition(float x, float y, float width, float height) {
            return new float[]{x, y};
        }
    };

    public abstract float[] getPosition(float x, float y, float width, float height);
}
