/*
 * Reports an operation's outcome: a result value, or the failure instead.
 */
package unnamed;

public interface Callback2 {
    void onSuccess(Object value);

    void onFailure(Throwable throwable);
}
