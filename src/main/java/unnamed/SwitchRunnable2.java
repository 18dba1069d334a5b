/*
 * Runnable that runs one of two static actions on a stored DeferredTaskHost.Task, chosen by an
 * integer mode fixed at construction.
 */
package unnamed;

public final class SwitchRunnable2 implements Runnable
{
    public final int mode;
    public final DeferredTaskHost.Task target;

    /**
     * Note the argument order: task first, then mode; both fields are final, so the chosen action
     * cannot change after construction.
     */
    public SwitchRunnable2(DeferredTaskHost.Task task, int i) {
        this.mode = i;
        this.target = task;
    }

    public final void run() {
        int mode = this.mode;
        DeferredTaskHost.Task task = this.target;
        // mode 0 runs the first action, any other mode the other one
        switch (mode){
            case 0:
                DeferredTaskHost.Task.runFirstAction(task);
                break;
            default:
                DeferredTaskHost.Task.runOtherAction(task);
                break;
        }
    }
}
