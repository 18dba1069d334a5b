/*
 * Plain per-sprite data holder: position, velocity, radius, scale, offsets and a transform matrix.
 */
package com.quadetia.view.dropview;

import android.graphics.Matrix;

final class BallSprite {
    Matrix matrix = new Matrix();
    int x, y;

    float owner;
    float offsetX, offsetY;
    float bitmap;
    float velocityX, velocityY, radius, scale;
}
