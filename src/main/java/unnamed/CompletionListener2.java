/*
 * Passes completion on to the given action by calling its onComplete; a null action is ignored.
 */
package unnamed;

public final class CompletionListener2 implements CompletionListener {
    @Override // unnamed.CompletionListener
    public final void onComplete(CompletionAction completionAction) {
        if (completionAction != null) {
            completionAction.onComplete();
        }
    }
}
