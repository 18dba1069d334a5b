/*
 * Runnable that keeps a manager, a list and a kind, and on run passes the manager and list to one
 * of two static calls on b.
 */
package unnamed;

import com.hihonor.adsdk.oversea.base.download.marketdownload.b;

import java.util.List;

public final class ActionRunnable7 implements Runnable {
    public final List items;
    public final b manager;
    public final int kind;

    public ActionRunnable7(b manager, List items, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.items = items;
    }

    @Override
    public final void run() {
        // A kind of 0 calls b.a; any other value, negatives included, falls through to b.d.
        switch (kind) {
            case 0:
                b.a(manager, items);
                break;
            default:
                b.d(manager, items);
        }
    }
}
