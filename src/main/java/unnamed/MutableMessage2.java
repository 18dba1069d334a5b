/*
 * Cloneable message that can copy itself, check initialization and produce an immutable
 * ProtoEntity.
 */
package unnamed;

public interface MutableMessage2 extends Cloneable, ConsentFormCallback {
    ProtoEntity newCopy();

    @Override
    boolean isInitialized();

    @Override
    ProtoEntity toImmutable();
}
