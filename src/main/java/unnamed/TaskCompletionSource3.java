/*
 * Lets a producer complete a shared task state exactly once, with either a result or an exception.
 * The first completion wins.
 */
package unnamed;

public class TaskCompletionSource3<TResult> {
    public final TaskCallback2 state = new TaskCallback2();

    public void setResult(TResult tresult) {
        TaskCallback2 taskCallback2 = this.state;
        synchronized (taskCallback2.lock) {
            // Later calls to setResult or setException are ignored without error, so a stored
            // result is never overwritten.
            if (!taskCallback2.completed) {
                taskCallback2.completed = true;
                taskCallback2.result = tresult;
                // Wakes threads waiting on the lock. Listeners are then notified while the lock is
                // still held.
                taskCallback2.lock.notifyAll();
                taskCallback2.notifyListeners();
            }
        }
    }

    public void setException(Exception exc) {
        TaskCallback2 taskCallback2 = this.state;
        synchronized (taskCallback2.lock) {
            if (!taskCallback2.completed) {
                taskCallback2.completed = true;
                taskCallback2.exception = exc;
                taskCallback2.lock.notifyAll();
                taskCallback2.notifyListeners();
            }
        }
    }
}
