/*
 * Immutable holder for one UUID, created only through its package-private constructor.
 */
package unnamed;

import java.util.UUID;

public final class UuidHolder {
    public final UUID uuid;

    UuidHolder(UUID uuid) {
        this.uuid = uuid;
    }
}
