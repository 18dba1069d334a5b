/*
 * Holds an exception and, on completion, hands it to the given action's onFailure; a null action
 * is ignored.
 */
package unnamed;

public final class FailureCompleteListener<TResult extends Exception> implements CompletionListener {
    private Exception exception;
    FailureCompleteListener(Exception exception) {
        this.exception = exception;
    }

    @Override
    public final void onComplete(CompletionAction action) {
        if (action != null) {
            action.onFailure(this.exception);
        }
    }
}
