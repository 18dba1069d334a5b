/*
 * Callback that turns a result into a follow-up Task2 and may throw.
 */
package unnamed;

public interface Continuation2<TResult, TContinuationResult> {
    Task2<TContinuationResult> then(TResult result) throws Exception;
}
