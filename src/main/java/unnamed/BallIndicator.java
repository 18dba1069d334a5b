package unnamed;

/**
 * Removal and position updates each have an int and a String overload; callers pick the one
 * matching the key they hold.
 */
public interface BallIndicator {
    void setShouldRTL(boolean enable);
    void restart();
    void cancel();
    void draw();
    void removeAllBall();
    int createDot(float f, float f2, float f3, float f4, String str);
    boolean removeMinorBall(int str);
    boolean removeMinorBall(String str);

    boolean updateMinorBallPosition(float f, float f2, int z);
    boolean updateMinorBallPosition(float f, float f2, String z);
    void closeMinorBallAnimation();
    void recoverMinorBallAnimation();

    void setSelectedColor(int selectedColor, float whiteRate);
    void setSelectedColorByTag(int color,float whiteRate,String tag);
    void setUnselectedColor(int selectedColor,float whiteRate);

}
