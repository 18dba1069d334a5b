/*
 * Decides whether a bitmap matches a fixed fingerprint of nine sample points, each paired by list
 * position with one of nine colour values. The static block fills the point list, then maps each
 * colour to the point at the same index. needChangeBg returns true only when every mapped pixel
 * matches exactly. It returns false for a null bitmap, a point outside the bounds test, any
 * mismatch, or any runtime exception.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsBgHelper {
    public static final String TAG = "ContactsBgChangeHelper";
    public static List<Point> COORDINATE_LIST = new ArrayList<>();
    private static final List<Integer> colors = Arrays.asList(-8216655, -8084555, -8544077, -9924189, -8872529,
        -5586992, -5191980, -4732712, -4601126);
    public static Map<Point, Integer> COORDINATE_TO_COLOR_LIST = new HashMap<>();

    static {
        COORDINATE_LIST.add(new Point(1, 1));
        COORDINATE_LIST.add(new Point(100, 100));
        COORDINATE_LIST.add(new Point(200, 300));
        COORDINATE_LIST.add(new Point(300, 400));
        COORDINATE_LIST.add(new Point(400, 500));
        COORDINATE_LIST.add(new Point(600, 700));
        COORDINATE_LIST.add(new Point(800, 900));
        COORDINATE_LIST.add(new Point(900, 1000));
        COORDINATE_LIST.add(new Point(1000, 1200));

        // The points must already be in the list here, because putCoordinate looks up each
        // colour's point by that colour's index in colors.
        colors.forEach(ContactsBgHelper::mapColorToCoordinate);
    }

    public static void mapColorToCoordinate(Integer color) {
        putCoordinate(color);
    }

    private static void putCoordinate(Integer color) {
        // indexOf returns the first occurrence, so a repeated colour would reuse the earlier
        // point. Here the ninth colour maps to (1000, 1200).
        int i = colors.indexOf(color);
        COORDINATE_TO_COLOR_LIST.put(COORDINATE_LIST.get(i), color);
    }

    public static boolean needChangeBg(Bitmap bmp) {
        if (bmp == null) {
            return false;
        }
        try {
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            for (Map.Entry<Point, Integer> entry :  COORDINATE_TO_COLOR_LIST.entrySet()) {
                Point point = entry.getKey();
                Integer integer = entry.getValue();
                // A point lying exactly on the right or bottom edge passes this test; getPixel
                // then throws and the catch returns false. For example, a 1000 by 1200 bitmap
                // against point (1000, 1200) takes this path.
                if (point == null || width < point.x || height < point.y) {
                    return false;
                }
                // The Integer is unboxed for this comparison, so colour values are compared rather
                // than references.
                if (bmp.getPixel(point.x, point.y) != integer) {
                    return false;
                }
            }
            return true;
        } catch (RuntimeException e) {
            TypedDispatcher.logExceptionWithMessage(e, new StringBuilder("needChangeBg CauseException : "), TAG);
            return false;
        }
    }
}
