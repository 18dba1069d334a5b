/*
 * Hands each completed task to a caller-supplied Executor, so dispatch() runs wherever that
 * executor runs work rather than on the completing thread.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorCompletionListener<TResult> implements CompletionListener<TResult> {
   public Executor executor;

   public ExecutorCompletionListener(Executor executor, CountDownLatchHolder countDownLatchHolder) {
      this.executor = executor;
   }

   /**
    * Dispatches the task on the stored executor.
    */
   @Override
   public final void onComplete(TaskCallback2 task) {
      executor.execute(() -> task.dispatch());
   }
}
