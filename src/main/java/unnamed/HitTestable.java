/*
 * Tests whether a point, given as two floats or a Vector2, lies inside.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;

public interface HitTestable {
    boolean contains(float f, float f2);

    boolean contains(Vector2 vector2);
}
