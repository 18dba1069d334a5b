/*
 * Turns a success signal into a cancellation: onSuccess ignores its Void result and calls
 * onCanceled on the wrapped CanceledListener.
 */
package unnamed;

final class CancelOnSuccessCallback implements SuccessListener<Void> {

    final CanceledListener canceller;

    CancelOnSuccessCallback(CanceledListener canceller) {
        this.canceller = canceller;
    }

    @Override
    public final void onSuccess(Void o) {
        canceller.onCanceled();
    }

}
