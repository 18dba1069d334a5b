/*
 * Runnable that forwards to one of two static WebSocketSession tasks for a stored session. Index 0
 * picks runPrimaryTask, and every other value picks runSecondaryTask.
 */
package unnamed;

import yads.WebSocketSession;

public final class DispatchRunnable10 implements Runnable {
    public final int index;
    public final WebSocketSession target;

    public DispatchRunnable10(WebSocketSession webSocket, int i) {
        this.index = i;
        this.target = webSocket;
    }

    @Override
    public final void run() {
        int i = this.index;
        WebSocketSession target = this.target;
        switch (i) {
            case 0:
                WebSocketSession.runPrimaryTask(target);
                break;
            default:
                WebSocketSession.runSecondaryTask(target);
                break;
        }
    }
}
