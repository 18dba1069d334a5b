/*
 * Mutable int rectangle; width and height are edge differences and become negative if the edges
 * are inverted.
 */
package unnamed;

public class Rect2 {
    public int bottom;
    public int left;
    public int right;
    public int top;

    public int height() {
        return bottom - top;
    }

    public int width() {
        return right - left;
    }
}
