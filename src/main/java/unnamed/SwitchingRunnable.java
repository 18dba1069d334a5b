/*
 * Runnable that calls one of two static TaskStatusPresenter methods on a stored presenter, chosen
 * by an integer mode.
 */
package unnamed;

public final class SwitchingRunnable implements Runnable {
    public final int mode;
    public final TaskStatusPresenter target;

    public SwitchingRunnable(TaskStatusPresenter taskStatusPresenter, int i) {
        this.mode = i;
        this.target = taskStatusPresenter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        TaskStatusPresenter taskStatusPresenter = this.target;
        // Mode 0 calls callShowCardException. Every other value, negative ones included, calls
        // callReconnectDownload.
        switch (i) {
            case 0:
                TaskStatusPresenter.callShowCardException(taskStatusPresenter);
                return;
            default:
                TaskStatusPresenter.callReconnectDownload(taskStatusPresenter);
                return;
        }
    }
}
