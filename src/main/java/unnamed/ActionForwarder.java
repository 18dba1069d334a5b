/*
 * Callback that, on execute, asks the owner reached through the given lock to stop working; the
 * lock must be non-null.
 */
package unnamed;

import java.util.Objects;

final class ActionForwarder implements Callback6 {
    final ReleasableLock owner;

    ActionForwarder(ReleasableLock releasableLock) {
        Objects.requireNonNull(releasableLock);
        this.owner = releasableLock;
    }

    @Override
    public final void execute() {
        this.owner.getOwner().stopWorking();
    }
}
