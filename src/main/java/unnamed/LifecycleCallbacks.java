/*
 * Receives the five lifecycle events: resume, pause, start, stop and destroy.
 */
package unnamed;

public interface LifecycleCallbacks {
    void onResume();

    void onPause();

    void onStart();

    void onStop();

    void onDestroy();
}
