/*
 * Mutable holder of a screen width and height as plain ints, both 0 until set; no units or
 * validation applied.
 */
package unnamed;

/**
 * 屏幕大小数据实体类
 */
public class ScreenSize {
    private int screenWidth;
    private int screenHeight;

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }
}
