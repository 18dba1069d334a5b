/*
 * Singleton Completable that signals completion to each subscriber at once through
 * EmptyDisposable.complete, emitting nothing else.
 */
package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;

public final class EmptyCompletable extends Completable
{
    public static final Completable INSTANCE = new EmptyCompletable();

    private EmptyCompletable() {}

    @Override
    public void subscribeActual(CompletionObserver observer)
    {
        EmptyDisposable.complete(observer);
    }
}
