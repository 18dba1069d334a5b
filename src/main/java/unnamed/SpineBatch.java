package unnamed;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

/**
 * The spine models' batch: the polygon sprite batch that the SkeletonRenderer draws a skeleton into
 * between begin and end.
 */
public class SpineBatch extends PolygonSpriteBatch {
}
