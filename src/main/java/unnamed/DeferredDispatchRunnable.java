package unnamed;

import com.hihonor.android.support.adapter.base.module.BaseLoadMoreModule;

/**
 * Defers one static action on a captured object, chosen by the switch index. The cases that nothing
 * of the tree constructs it for stand in DeferredDispatchRunnableOtherCases.
 */
public final class DeferredDispatchRunnable implements Runnable {
    public final int switchIndex;
    /**
     * Held as Object and cast only when run executes. A mismatch with the case's expected type
     * surfaces as a ClassCastException at run time, not at construction.
     */
    public final Object this$0;

    public DeferredDispatchRunnable(Object obj, int i) {
        this.switchIndex = i;
        this.this$0 = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.switchIndex) {
            case 17:
                BaseLoadMoreModule.triggerLoadMore((BaseLoadMoreModule) this.this$0);
                return;
            default:
                return;
        }
    }
}
