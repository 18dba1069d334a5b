/*
 * Subclasses TextureSetAttribute without adding state, passing each constructor's arguments to the
 * matching superclass constructor: none, three optional Border edges with a ShapeValue, or a copy
 * source.
 */
package unnamed;

import com.badlogic.gdx.utils.Null;

public class ConfiguredCell extends TextureSetAttribute {
    public ConfiguredCell () {
        super();
    }

    public ConfiguredCell (@Null Border leftEdges, @Null Border rightEdges, @Null Border topEdges, ShapeValue shapeValue) {
        super(leftEdges, rightEdges, topEdges, shapeValue);
    }

    public ConfiguredCell (ConfiguredCell copyFrom) {
        super(copyFrom);
    }

    public ConfiguredCell (TextureSetAttribute copyFrom) {
        super(copyFrom);
    }

}
