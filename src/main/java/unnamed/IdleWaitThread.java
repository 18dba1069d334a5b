/*
 * Thread named GmsDynamite that drops to Android's lowest thread priority and then blocks in
 * wait() on itself in an endless loop; only an interrupt ends it.
 */
package unnamed;

final class IdleWaitThread extends Thread {

    IdleWaitThread(ThreadGroup threadGroup, String name) {
        // The name argument is ignored, so every instance is named GmsDynamite.
        super(threadGroup, "GmsDynamite");
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(19);
        synchronized (this) {
            try {
                while (true) {
                    wait();
                }
            } catch (InterruptedException ignored) {
                // an interrupt ends the thread
            }
        }
    }
}
