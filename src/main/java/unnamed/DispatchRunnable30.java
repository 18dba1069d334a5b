/*
 * Runs one of three actions on the analytics thread interface, chosen by a kind fixed at
 * construction, after casting the stored target to the type that action needs.
 */
package unnamed;

import com.hihonor.hianalytics.threads.a_2;

import java.util.LinkedList;

public final class DispatchRunnable30 implements a_2 {
    public final int kind;
    public final Object target;

    public DispatchRunnable30(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.hihonor.hianalytics.threads.a_2
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                com.hihonor.hianalytics.hnha.i3.a((com.hihonor.hianalytics.hnha.i3) obj);
                return;
            case 1:
                ((com.hihonor.hianalytics.hnha.j3) obj).e();
                return;
            // Any kind other than 0 or 1 lands here, so the target must then be a LinkedList.
            default:
                com.hihonor.hianalytics.hnha.m3.c((LinkedList) obj);
                return;
        }
    }
}
