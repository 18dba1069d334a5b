/*
 * Declares pause, resume and destroy callbacks for an implementer to receive.
 */
package unnamed;

@Deprecated
public interface LifecycleCallback {

    void onPause();

    void onResume();

    void onDestroy();
}
