package unnamed;

import com.hihonor.uikit.hnblurcontentinterface.widget.HnOnScrollListener;

import java.util.function.Consumer;

/**
 * A Consumer whose action is fixed by taskId. The argument is cast to the type the chosen target
 * expects. The ids that nothing of the tree constructs stand in DispatchConsumer2OtherCases;
 * every other id lands on the default, so the argument must be an HnOnScrollListener.
 */
public final class DispatchConsumer2 implements Consumer {
    public final int taskId;

    public DispatchConsumer2(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void accept(Object obj) {
        // If the argument has the wrong type for the chosen id, the cast throws ClassCastException
        // before the target runs.
        switch (this.taskId) {
            default:
                ((HnOnScrollListener) obj).onScrollStart();
                return;
        }
    }
}
