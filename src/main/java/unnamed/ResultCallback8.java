/*
 * Single-method callback through which a CallbackResult is delivered.
 */
package unnamed;

public interface ResultCallback8 {
    void onResult(CallbackResult result);
}
