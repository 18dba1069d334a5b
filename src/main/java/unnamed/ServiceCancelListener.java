/*
 * CancelListener that, on cancellation, cancels the task ResultTaskSource.taskOf returns for the
 * owning source.
 */
package unnamed;

final class ServiceCancelListener implements CancelListener {
    final ResultTaskSource owner;

    ServiceCancelListener(ResultTaskSource resultTaskSource) {
        this.owner = resultTaskSource;
    }

    @Override
    public final void onCanceled() {
        ResultTaskSource.taskOf(this.owner).cancel();
    }
}
