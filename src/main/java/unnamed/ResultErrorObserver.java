/*
 * Callback that calls finish on a successful AdSessionHandler result and ignores failures.
 */
package unnamed;

final class ResultErrorObserver implements ResultCallback20 {
    @Override
    public final void onFailure(Throwable th) {
    }

    @Override
    public final void onSuccess(Object obj) {
        ((AdSessionHandler) obj).finish();
    }

    public ResultErrorObserver() {
    }
}
