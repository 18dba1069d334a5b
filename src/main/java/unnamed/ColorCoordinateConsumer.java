package unnamed;

import com.hihonor.uikit.hnblurcontentinterface.widget.HnOnScrollListener;

import java.util.function.Consumer;

/**
 * A Consumer whose action is fixed by taskId; the one id in use tells a scroll listener that the
 * scroll ended.
 */
public final class ColorCoordinateConsumer implements Consumer {
    public final int taskId;

    public ColorCoordinateConsumer(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void accept(Object listener) {
        ((HnOnScrollListener) listener).onScrollEnd();
    }
}
