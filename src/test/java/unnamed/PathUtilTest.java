package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job G (quadetia scene engine): a PathUtil element of a scene (as MarqueeView reads it) turns and
 * scales its parsed shape about that shape's own centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PathUtilTest {
    @Test
    public void aParsedCircleIsScaledAboutItsOwnCentre() {
        PathUtil pathUtil = new PathUtil(null);
        assertTrue(pathUtil.parsePath("circle50,50,10,0"));

        RectF scaled = new RectF();
        pathUtil.getPath(2f, 2f, 0f, 0f, 0f).computeBounds(scaled, true);

        // Radius 10 about (50,50) scaled by 2 about the same centre: radius 20 about (50,50).
        assertEquals(30f, scaled.left, 0.01f);
        assertEquals(30f, scaled.top, 0.01f);
        assertEquals(70f, scaled.right, 0.01f);
        assertEquals(70f, scaled.bottom, 0.01f);
    }
}
