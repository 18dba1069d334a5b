/*
 * Extends TouchSource with active, enabled and ready flags and a count.
 */
package unnamed;

public interface MessageMetadataView extends TouchSource {
    boolean isActive();

    boolean isEnabled();

    @Override
    boolean zzbi();

    @Override
    ProtoMessage zzbw();

    boolean isReady();

    int getCount();
}
