/*
 * Owns one CombinedTask and exposes it to readers through getTask(), while setResult and
 * setException drive its completion. The cancellation-token constructor registers a callback that
 * calls handleComplete() on the task when the token fires.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * 创建并控制一个{@link Task2}，通过{@link TaskCompletionSource2#setResult}或
 * {@link TaskCompletionSource2#setException}完成该任务，
 * 通过{@link TaskCompletionSource2#getTask}获取该任务。
 *
 * @param <TResult> 结果类型
 */
public class TaskCompletionSource2<TResult> {
    private final CombinedTask<TResult> task;

    public TaskCompletionSource2() {
        this.task = new CombinedTask<TResult>();
    }

    public TaskCompletionSource2(CancellationToken2 ct) {
        this.task = new CombinedTask<TResult>();
        ct.register(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                // The networkbench instrumentation calls bracket the task call so that this run()
                // is measured.
                NBSRunnableInstrumentation.preRunMethod(this);
                TaskCompletionSource2.this.task.handleComplete();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * 获取相关{@link Task2}
     *
     * @return Task2类
     */
    public Task2<TResult> getTask() {
        // Every call returns the same task instance, so all holders of it see the same completion.
        return this.task;
    }

    /**
     * 完成{@link Task2}
     *
     * @param error Task2错误
     */
    public void setException(Exception error) {
        this.task.handleException(error);
    }

    /**
     * 完成{@link Task2}
     *
     * @param result Task2结果
     */
    public void setResult(TResult result) {
        this.task.handleResult(result);
    }
}
