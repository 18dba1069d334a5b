/*
 * Contract for a ball-style indicator. Dots are created by createDot, which returns an int
 * position and takes a tag. Removing and moving the minor ball come in overloads addressed either
 * by position or by tag, and report the outcome as a boolean.
 */
package unnamed;

public interface BallIndicator {
    void setShouldRTL(boolean enable);
    void restart();
    void cancel();
    void draw();
    void removeAllBall();
    int createDot(float x, float y, float radius, float insideRadius, String tag);
    boolean removeMinorBall(int position);
    boolean removeMinorBall(String tag);

    boolean updateMinorBallPosition(float minorX, float minorY, int position);
    boolean updateMinorBallPosition(float minorX, float minorY, String tag);
    void closeMinorBallAnimation();
    void recoverMinorBallAnimation();

    void setSelectedColor(int selectedColor, float whiteRate);
    void setSelectedColorByTag(int color,float whiteRate,String tag);
    void setUnselectedColor(int selectedColor,float whiteRate);

}
