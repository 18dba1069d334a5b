package com.hihonor.uikit.transparency.effect;

/**
 * The outline a material effect is drawn in.
 */
public enum ShapeType {
    Rect,
    RRect,
    G2Rect,
    Circle,
    Path
}
