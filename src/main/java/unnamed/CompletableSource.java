/*
 * Single-method contract for sources that accept a CompletionObserver on subscribe.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface CompletableSource {
   void subscribe(@NonNull CompletionObserver observer);
}
