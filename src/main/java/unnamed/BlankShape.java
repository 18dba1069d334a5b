/*
 * A shape that keeps its shadow style but draws nothing, leaving the canvas untouched.
 */
package unnamed;

import android.graphics.Canvas;

public class BlankShape extends BaseShape {
    public BlankShape(ShadowStyle style) {
        super(style);
    }

    @Override
    public void draw(Canvas canvas) {
    }
}
