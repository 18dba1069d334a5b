/*
 * Deprecated listener for destroy, pause and resume events.
 */
package unnamed;

@Deprecated
public interface LifecycleListener3 {
    void onDestroy();

    void onPause();

    void onResume();
}
