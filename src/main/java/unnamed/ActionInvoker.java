/*
 * Turns a result-consumer callback into a static call on yads.CallbackDispatcher. The constructor
 * fixes the target, handler, callback and mode. invoke casts the incoming holder to
 * yads.ResultSink and forwards all four values to a dispatch method chosen by mode.
 */
package unnamed;

/**
 * 结果回调：按 mode 把结果交给 CallbackDispatcher 的两条分发路径之一
 */
public final class ActionInvoker implements yads.ResultConsumer {

    /*
     * 0 走 dispatchPrimary，其余走 dispatchSecondary
     */
    public final int mode;

    public final yads.CallbackData target;

    public final yads.ResultHandler handler;

    public final yads.ResultCallback callback;

    /*
     * 构造函数
     * @param target 事件数据
     * @param handler 结果处理器
     * @param callback 回调
     * @param mode 分发路径
     */
    public ActionInvoker(yads.CallbackData target, yads.ResultHandler handler, yads.ResultCallback callback, int mode) {
        this.mode = mode;
        this.target = target;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void invoke(Object resultHolder) {
        // Negative and large modes all fall to the default branch, not only 1.
        switch (mode) {
            case 0:
                {
                    yads.ResultCallback callback = this.callback;
                    // If the holder is not a yads.ResultSink, this cast throws ClassCastException.
                    // A null holder passes the cast unchanged.
                    yads.ResultSink sink = (yads.ResultSink) resultHolder;
                    yads.CallbackDispatcher.dispatchPrimary(this.target, this.handler, callback, sink);
                    return;
                }
            default:
                {
                    yads.ResultCallback callback = this.callback;
                    yads.ResultSink sink = (yads.ResultSink) resultHolder;
                    yads.CallbackDispatcher.dispatchSecondary(this.target, this.handler, callback, sink);
                    return;
                }
        }
    }
}
