/*
 * Receives a culling rectangle, which may be null as annotated.
 */
package unnamed;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Null;

public interface CullingAreaListener {
    void setCullingArea(@Null Rectangle area);
}
