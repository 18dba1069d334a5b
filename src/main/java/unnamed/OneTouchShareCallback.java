package unnamed;

/**
 * App side of one-touch share: OneTouchShareDelegate forwards the share service's touch events and
 * state changes here.
 */
public interface OneTouchShareCallback {
    void onOneTouchEvent(int state, String extra);

    void onStateChange(int type, int state, String extra);
}
