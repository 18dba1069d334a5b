/*
 * Averages packed ARGB colors one channel at a time and packs the four averages back into one
 * color.
 */
package unnamed;

import android.graphics.Color;

public class ColorAverager {
    public static int averageColor(int[] colors) {
        int[] averageARGB = new int[4];
        for (int color : colors) {
            averageARGB[0] = averageARGB[0] + Color.red(color);
            averageARGB[1] = averageARGB[1] + Color.green(color);
            averageARGB[2] = averageARGB[2] + Color.blue(color);
            averageARGB[3] = averageARGB[3] + Color.alpha(color);
        }
        // Integer division truncates each average, e.g. reds 255 and 0 give 127; an empty array
        // throws ArithmeticException from dividing by zero.
        return Color.argb(averageARGB[3] / colors.length, averageARGB[0] / colors.length, averageARGB[1] / colors.length, averageARGB[2] / colors.length);
    }
}
