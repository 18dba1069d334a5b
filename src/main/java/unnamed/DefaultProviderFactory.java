/*
 * Implements lvb by building a new fla on each zzb call, and getInstance returns the static field
 * dwa.a.
 */
package unnamed;

public final class DefaultProviderFactory implements lvb {
    @Override
    public final Object zzb() {
        return new fla();
    }

    public static DefaultProviderFactory getInstance() {
        return dwa.a;
    }
}
