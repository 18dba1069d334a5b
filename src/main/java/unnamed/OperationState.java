/*
 * Reports a WorkManager operation's progress both as LiveData and as a future, with markState
 * feeding both.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.work.Operation;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * 适用于 LiveData 和 ListenableFuture 的轻量级 {@link Operation} 实现。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class OperationState implements Operation {
    private final MutableLiveData<State> state = new MutableLiveData<>();
    private final SettableFuture<State.SUCCESS> result = SettableFuture.create();

    public OperationState() {
        // Starts at IN_PROGRESS, which updates the LiveData but leaves the future pending.
        markState(IN_PROGRESS);
    }

    @Override
    @NonNull
    public ListenableFuture<State.SUCCESS> getResult() {
        return result;
    }

    @Override
    @NonNull
    public LiveData<State> getState() {
        return state;
    }

    public void markState(@NonNull State newState) {
        // postValue hands the value to the main thread, so observers may see it after this
        // returns. If several values are posted quickly, only the last may be delivered.
        state.postValue(newState);

        // Only terminal states settle the future: SUCCESS completes it with that state, and
        // FAILURE fails it with the failure's throwable. Once settled, the future ignores later
        // sets.
        if (newState instanceof State.SUCCESS) {
            result.set((State.SUCCESS)newState);
        } else if (newState instanceof State.FAILURE) {
            result.setException(((State.FAILURE)newState).getThrowable());
        }
    }
}
