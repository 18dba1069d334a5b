/*
 * Provider that returns the shared ListeningScheduler held in ExecutorHolder.zze, after
 * Preconditions4.zzb checks it.
 */
package unnamed;

public final class FlagSupplier implements Provider2 {
    /**
     * Returns the instance held by InstanceHolder2, not a new one.
     */
    public static FlagSupplier zza() {
        return InstanceHolder2.instance;
    }

    @Override
    public final Object get() {
        return zzb();
    }

    public final Object zzb() {
        ListeningScheduler executor = ExecutorHolder.zze;
        Preconditions4.zzb(executor);
        return executor;
    }
}
