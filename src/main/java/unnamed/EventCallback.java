/*
 * Callback with a single no-argument, no-result notification method.
 */
package unnamed;

interface EventCallback {
    void onNotify();
}
