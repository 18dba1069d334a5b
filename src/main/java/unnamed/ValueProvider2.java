/*
 * Supplies one untyped value through zzb, which takes no arguments.
 */
package unnamed;

public interface ValueProvider2 {
    public Object zzb();
}
