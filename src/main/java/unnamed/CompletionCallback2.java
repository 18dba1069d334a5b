/*
 * Callback contract with one success hook and one failure hook.
 */
package unnamed;

public interface CompletionCallback2 {

    void onFinish();

    void onFailed();
}
