/*
 * Callback for a rejected JS engine reference: it logs, then reads rejectFlag from the third
 * store. When the flag is true it reports an IllegalStateException under a fixed failure tag to
 * the task queue; otherwise it calls fail. The factory argument is ignored.
 */
package unnamed;

final class JsEngineRejectionCallback implements Callback6 {
    final TaskQueue2 taskQueue;

    JsEngineRejectionCallback(JsEngineFactory jsEngineFactory, TaskQueue2 taskQueue2) {
        this.taskQueue = taskQueue2;
    }

    @Override
    public final void execute() {
        AdLog.log("Rejecting reference for JS Engine.");
        boolean booleanValue = ((Boolean) ServiceRegistry.getThirdStore().get(ConfigKeys.rejectFlag)).booleanValue();
        TaskQueue2 taskQueue2 = this.taskQueue;
        if (booleanValue) {
            taskQueue2.reportError(new IllegalStateException("Unable to create JS engine reference."), "SdkJavascriptFactory.createNewReference.FailureCallback");
        } else {
            taskQueue2.fail();
        }
    }
}
