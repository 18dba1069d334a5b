package unnamed;

import android.os.RemoteException;

/**
 * Wraps a {@link RemoteDescriptor} and caches its description, read once at
 * construction; the description is null if the remote call fails.
 */
public final class DescribedWrapper implements Describable {

    private final RemoteDescriptor delegate;
    private final String description;

    public DescribedWrapper(RemoteDescriptor delegate) {
        this.delegate = delegate;

        String desc = null;
        // The remote call happens only here. getDescription and toString never contact the
        // delegate again.
        try {
            desc = delegate.fetchDescription();
        } catch (RemoteException e) {
            // On RemoteException the failure is logged and description stays null, so toString can
            // return null.
            Log2.logError("", e);
        }
        this.description = desc;
    }

    @Override
    public final String getDescription() {
        return description;
    }

    @Override
    public final String toString() {
        return description;
    }

    public final RemoteDescriptor getDelegate() {
        return delegate;
    }
}
