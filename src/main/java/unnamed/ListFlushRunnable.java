/*
 * Runs one of two operations on an event list as a task. Type 0 calls EventListHandler.flushList,
 * and any other type calls storeList. Both receive the handler and list captured at construction.
 */
package unnamed;

import com.hihonor.hianalytics.hnha.EventListHandler;
import com.hihonor.hianalytics.threads.TaskRunnable;

import java.util.LinkedList;

public final class ListFlushRunnable implements TaskRunnable {
    public final int type;
    public final EventListHandler handler;
    public final LinkedList events;

    public ListFlushRunnable(EventListHandler eventListHandler, LinkedList linkedList, int i) {
        this.type = i;
        this.handler = eventListHandler;
        this.events = linkedList;
    }

    @Override
    public final void run() {
        // Every value other than 0, negative ones included, takes the store path.
        switch (this.type) {
            case 0:
                EventListHandler.flushList(this.handler, this.events);
                return;
            default:
                EventListHandler.storeList(this.handler, this.events);
                return;
        }
    }
}
