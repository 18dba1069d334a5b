/*
 * Task2 helpers. They create an already-completed task, combine a group of tasks, unwrap a result
 * or raise ExecutionException, refuse to run on the main thread, and run a Callable on an
 * Executor. whenAllComplete is the core of the group helpers: it attaches one CompletionCounter to
 * every task for success, failure and cancellation. The two result-list variants chain a
 * continuation onto the CombinedTask it returns.
 */
package unnamed;

import android.os.Looper;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public class TaskUtils {
    private static final Continuation3<Void, List<Task2<?>>> EMPTY_RESULT_LIST_CONTINUATION = new Continuation3<Void, List<Task2<?>>>() {
        @Override // unnamed.Continuation3
        public final List<Task2<?>> then(Task2<Void> task) {
            return null;
        }
    };

    /**
     * Counts down a one-shot latch on success, failure or cancellation, so a thread waiting on
     * latch is released however the task ends.
     */
    public static class TaskCompletionSignal<TResult> implements CancelListener2, FailureListener, SuccessListener<TResult> {
        public final CountDownLatch latch;

        public TaskCompletionSignal() {
            // With a count of 1 the first outcome releases the waiters, and later countDown calls
            // have no effect.
            this.latch = new CountDownLatch(1);
        }

        @Override // unnamed.CancelListener2
        public final void onCanceled() {
            this.latch.countDown();
        }

        @Override // unnamed.FailureListener
        public final void onFailure(Exception e) {
            this.latch.countDown();
        }

        @Override // unnamed.SuccessListener
        public final void onSuccess(TResult tresult) {
            this.latch.countDown();
        }
    }

    public static Task2<List<Task2<?>>> whenAllWithResultList(Collection<? extends Task2<?>> collection) {
        return whenAllComplete(collection).continueWith(EMPTY_RESULT_LIST_CONTINUATION);
    }

    public static void checkNotOnMainThread(String str) {
        // Returns quietly on any thread other than the main one, including threads without a
        // looper, where myLooper() is null. On the main thread it throws IllegalStateException
        // with the given message.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        throw new IllegalStateException(str);
    }

    public static <TResult> Task2<List<TResult>> whenAllWithResults(final Collection<? extends Task2<?>> collection) {
        return whenAllComplete(collection).continueWith(new Continuation3<Void, List<TResult>>() {
            @Override // unnamed.Continuation3
            public final List<TResult> then(Task2<Void> task) {
                return null;
            }
        });
    }

    public static Task2<Void> whenAllComplete(Collection<? extends Task2<?>> collection) {
        // An empty collection gets an already-successful task with a null result, and no counter
        // is created.
        if (collection.isEmpty()) {
            return getTask(null);
        }
        // Every task is checked before any listener is attached, so a null element fails without
        // registering anything.
        for (Task2<?> task2 : collection) {
            if (task2 == null) {
                throw new NullPointerException("task can not is null");
            }
        }
        CombinedTask combinedTask = new CombinedTask();
        // The counter is sized to the collection. Each task gets all three listeners, all on this
        // same counter.
        CompletionCounter completionCounter = new CompletionCounter(collection.size(), combinedTask);
        for (Task2<?> task : collection) {
            task.addOnSuccessListener(ThreadExecutors.immediate(), completionCounter);
            task.addOnFailureListener(ThreadExecutors.immediate(), completionCounter);
            task.addOnCanceledListener(ThreadExecutors.immediate(), completionCounter);
        }
        return combinedTask;
    }

    public static <TResult> TResult getResult(Task2<TResult> task) throws ExecutionException {
        // Only a successful task yields its result. Otherwise the task's exception becomes the
        // cause of an ExecutionException.
        if (task.isSuccessful()) {
            return task.getResult();
        }
        throw new ExecutionException(task.getException());
    }

    public static <TResult> Task2<TResult> getTask(TResult tresult) {
        // Returns a task that has already succeeded with the given value; null is allowed.
        TaskCompletionSource2 source = new TaskCompletionSource2();
        source.setResult(tresult);
        return source.getTask();
    }

    /**
     * Instance method, unlike the other helpers. It returns at once with a task that later
     * completes with the callable's value or its exception.
     */
    public final <TResult> Task2<TResult> executor(Executor executor, Callable<TResult> callable) {
        TaskCompletionSource2 source = new TaskCompletionSource2();
        try {
            executor.execute(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override // java.lang.Runnable
                public final void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    try {
                        // Any Exception from call(), checked or unchecked, fails the task instead
                        // of escaping on the executor thread; Errors are not caught.
                        source.setResult(callable.call());
                    } catch (Exception e) {
                        source.setException(e);
                    }
                    // Placed after the try/catch, so the post-run hook runs whether the callable
                    // returned or threw an Exception.
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        } catch (Exception e) {
            // If execute itself throws, for example with RejectedExecutionException, the task
            // fails at once on the caller's thread.
            source.setException(e);
        }
        return source.getTask();
    }
}
