/*
 * Runnable that calls one of three TaskStatusPresenter static methods, chosen by kind.
 */
package unnamed;

public final class TaskRunner2 implements Runnable {
    public final int kind;
    public final TaskStatusPresenter target;

    public TaskRunner2(TaskStatusPresenter target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        TaskStatusPresenter target = this.target;
        // Kind 0 notifies shutdown and 1 reconnects the app status; any other value, e.g. 2 or -1,
        // notifies a status change.
        switch (kind) {
            case 0:
                TaskStatusPresenter.callNotifyShutdown(target);
                return;
            case 1:
                TaskStatusPresenter.callReconnectAppStatus(target);
                return;
            default:
                TaskStatusPresenter.callNotifyStatusChanged(target);
                return;
        }
    }
}
