/*
 * Turns an Android Path into straight line segments using Path.approximate, which needs API 26.
 * Each approximated point is paired with the one before it, and segments that add no length or no
 * progress are dropped.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.FloatRange;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.Collection;

public final class PathFlattener {
    private PathFlattener() {
    }

    @RequiresApi(26)
    public static Collection<PathSegment> flatten(Path path) {
        // The default tolerance allows half a pixel of deviation from the curve.
        return flatten(path, 0.5f);
    }

    @RequiresApi(26)
    public static Collection<PathSegment> flatten(Path path, @FloatRange(from = 0.0) float acceptableError) {
        float[] pathData = path.approximate(acceptableError);
        // approximate returns flat triples of fraction, x and y. For example, 4 points give 12
        // floats, and the loop from i = 1 to 3 builds segments 0-1, 1-2 and 2-3.
        int numPoints = pathData.length / 3;
        ArrayList<PathSegment> pathSegments = new ArrayList<>(numPoints);
        for (int i = 1; i < numPoints; i++) {
            int end = i * 3;
            int start = end - 3;

            float endFraction = pathData[end];
            float endX = pathData[end + 1];
            float endY = pathData[end + 2];
            float startFraction = pathData[start];
            float startX = pathData[start + 1];
            float startY = pathData[start + 2];

            // In approximate's output, equal fractions mark a jump between contours, so no segment
            // is drawn across that jump.
            if (endFraction == startFraction || (endX == startX && endY == startY)) {
                // Ignore zero length pathSegments or duplicate points.
                continue;
            }

            pathSegments.add(new PathSegment(
                    new PointF(startX, startY),
                    startFraction,
                    new PointF(endX, endY),
                    endFraction
            ));
        }

        return pathSegments;
    }
}
