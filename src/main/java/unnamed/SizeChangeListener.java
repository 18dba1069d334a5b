/*
 * Callbacks for start and stop, and for bounds given as left, top, width and height.
 */
package unnamed;

public interface SizeChangeListener {

    void onBoundsChanged(int left, int top, int width, int height);

    void onStart();

    void onStop();
}
