/*
 * Holds one shared frame value, initially 50, which setFrameValue switches to 50 for true or 33
 * for false and then logs.
 */
package unnamed;

public class FrameUtil {
    private static int frameValue = 50;

    public static int getFrameValue() {
        return frameValue;
    }

    public static void setFrameValue(boolean z) {
        if (z) {
            frameValue = 50;
        } else {
            frameValue = 33;
        }
        StringBuilder stringBuilder = new StringBuilder("setFrameValue ----------- androidGraphics_frame : ");
        CommonHelper.logBuilderInt(stringBuilder, "FrameUtil", frameValue);
    }
}
