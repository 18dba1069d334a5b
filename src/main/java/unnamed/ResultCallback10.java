/*
 * Callback that receives either a typed result or an error message with its Throwable.
 */
package unnamed;

public interface ResultCallback10<OUT> {
    void onResult(OUT result);

    void onException(String message, Throwable th);
}
