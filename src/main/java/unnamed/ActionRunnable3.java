/*
 * Wraps a call into TaskStatusPresenter as a Runnable so it can run later, carrying the presenter,
 * an index and a string that are fixed at construction.
 */
package unnamed;

public final class ActionRunnable3 implements Runnable {
    public final int kind;
    public final TaskStatusPresenter owner;
    public final int index;
    public final String value;

    public ActionRunnable3(TaskStatusPresenter taskStatusPresenter, int i, String str, int i2) {
        this.kind = i2;
        this.owner = taskStatusPresenter;
        this.index = i;
        this.value = str;
    }

    @Override
    public final void run() {
        // Kind 0 hands index and value to callNotifyTraffic, and any other kind (1, or any other
        // number) hands them to callNotifyReserveResult.
        switch (this.kind) {
            case 0:
                String str = this.value;
                TaskStatusPresenter.callNotifyTraffic(this.owner, this.index, str);
                return;
            default:
                String str2 = this.value;
                TaskStatusPresenter.callNotifyReserveResult(this.owner, this.index, str2);
                return;
        }
    }
}
