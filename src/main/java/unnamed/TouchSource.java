/*
 * Declares zzbi, returning a boolean, and zzbw, returning a ProtoMessage.
 */
package unnamed;

public interface TouchSource {
    boolean zzbi();

    ProtoMessage zzbw();
}
