/*
 * On completion, hands the stored DisposableHandle to the action's onSubscribe; a null action is
 * ignored.
 */
package unnamed;

public final class SubscribeOnComplete implements CompletionListener {
    private DisposableHandle handle;

    SubscribeOnComplete(DisposableHandle disposableHandle) {
        this.handle = disposableHandle;
    }

    @Override
    public final void onComplete(CompletionAction completionAction) {
        if (completionAction != null) {
            completionAction.onSubscribe(this.handle);
        }
    }
}
