/*
 * Callback contract that receives a result object paired with a SparseBoolSet.
 */
package unnamed;

public interface ResultHandler2 {
    void handleResult(Object downloadFuture, SparseBoolSet sparse);
}
