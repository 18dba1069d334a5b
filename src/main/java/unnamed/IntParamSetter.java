/*
 * Consumer that passes an int fixed at construction to an AdCallback's onResult; any other
 * callback type makes the cast throw ClassCastException.
 */
package unnamed;

import android.os.RemoteException;

final class IntParamSetter implements Consumer2 {
    private final int value;

    IntParamSetter(int n) {
        value = n;
    }

    @Override
    public final void accept(Object callback) throws RemoteException {
        ((AdCallback) callback).onResult(value);
    }
}
