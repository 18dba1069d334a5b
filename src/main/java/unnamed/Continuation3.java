/*
 * Callback that turns a finished Task2 into a result of another type.
 */
package unnamed;

public interface Continuation3<TResult, TContinuationResult> {
    public TContinuationResult then(Task2<TResult> task) throws Exception;
}
