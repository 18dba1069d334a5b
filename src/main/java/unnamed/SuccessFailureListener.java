/*
 * Adapts a result callback: a success hands the result to successConsumer, and a failure runs
 * failureAction and drops the Throwable.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Objects;

final class SuccessFailureListener implements ResultCallback20 {
  final /* synthetic */ ObjectConsumer2 successConsumer;
  final /* synthetic */ Callback6 failureAction;

  SuccessFailureListener(TaskQueue2 taskQueue, ObjectConsumer2 successConsumer,
                         Callback6 failureAction) {
    this.successConsumer = successConsumer;
    this.failureAction = failureAction;
    // taskQueue is only checked for null and is never kept.
    Objects.requireNonNull(taskQueue);
  }

  @Override
  public final void onFailure(Throwable exception) {
    failureAction.execute();
  }

  @Override
  public final void onSuccess(@Nullable Object result) {
    successConsumer.accept(result);
  }
}
