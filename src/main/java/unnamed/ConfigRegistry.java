/*
 * Keeps a process-wide registry of key managers and wrappers as an immutable snapshot behind an
 * atomic reference. Registration is copy-on-write: a synchronized method copies the current
 * snapshot into a builder, adds the entry and publishes a new snapshot, while lookups read the
 * current snapshot without locking.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.concurrent.atomic.AtomicReference;

public final class ConfigRegistry {
    private static final ConfigRegistry instance = new ConfigRegistry();
    private final AtomicReference<RegistrySnapshot> registryRef = new AtomicReference<>(new RegistrySnapshot(new RegistryBuilder(0)));

    ConfigRegistry() {
    }

    public static ConfigRegistry getInstance() {
        return instance;
    }

    public final synchronized void registerKeyManager(PrimitiveEntry primitiveEntry) throws GeneralSecurityException {
        RegistryBuilder registryBuilder;
        // Because the copy is built first, a failing registration throws before the set and leaves
        // the published snapshot untouched; synchronized stops two writers from overwriting each
        // other's additions.
        registryBuilder = new RegistryBuilder(this.registryRef.get());
        registryBuilder.registerEntry(primitiveEntry);
        this.registryRef.set(new RegistrySnapshot(registryBuilder));
    }

    public final synchronized void registerKeyWrapper(KeyWrapper wrapper) throws GeneralSecurityException {
        RegistryBuilder registryBuilder;
        registryBuilder = new RegistryBuilder(this.registryRef.get());
        registryBuilder.registerWrapper(wrapper);
        this.registryRef.set(new RegistrySnapshot(registryBuilder));
    }

    public final Object getPrimitive(PrimitiveKey key, Class cls) throws GeneralSecurityException {
        return this.registryRef.get().getPrimitive(key, cls);
    }

    public final Object getPrimitiveFromSerialized(Sized keyData, KeyAccess keyAccess, Class cls) throws GeneralSecurityException {
        return this.registryRef.get().getPrimitiveFromSerialized(keyData, keyAccess, cls);
    }
}
