/*
 * Single-method callback that is handed a CallbackResult through after.
 */
package unnamed;

public interface AfterCallback {
    void after(CallbackResult result);
}
