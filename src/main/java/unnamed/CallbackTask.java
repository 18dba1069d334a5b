/*
 * Wraps a keyed callback and its arguments as a task: the constructor registers it with the
 * measurement client, doWork runs the handler and then posts a follow-up runnable to the UI
 * thread, and submit uses the direct executor for async handlers when the config flag is on,
 * otherwise the parent's submission.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class CallbackTask extends ListenableTask {
    CallbackTask(AdWebView listener, CallbackHandler params, String key, String[] args) {
        this.listener = listener;
        this.handler = params;
        this.key = key;
        this.args = args;
        // Registration happens in the constructor, so the task is registered before it can be
        // submitted or run.
        ServiceLocator4.getMeasurementClient().register(this);
    }

    final Boolean evaluate() {
        return handler.handleForResult(key, args, this);
    }

    @Override
    public final void doWork() {
        try {
            handler.handle(key, args);
        } finally {
            // Posting from finally means the UI-thread follow-up still runs when handle throws.
            UiThreadUtil.handler.post(new CallbackTaskPostRunnable(this));
        }
    }

    @Override
    public final ListenableFuture submit() {
        if ((Boolean) ServiceRegistry.getThirdStore().getValue(ConfigKeys.CALLBACK_EXECUTOR_ENABLED)) {
            // Both the config flag and an async handler are needed; any other handler falls
            // through to the parent's submission.
            if (handler instanceof AsyncCallbackHandler) {
                return DirectExecutor.executor.submitCallable(new CallbackTaskCallable(this));
            }
        }
        return super.submit();
    }

    public final String getKey() {
        return key;
    }

    final AdWebView listener;
    final CallbackHandler handler;
    private final String key;
    private final String[] args;
}
