/*
 * Cloneable message-or-builder type that exposes its current ProtoMessage state along with an
 * activity flag and a snapshot.
 */
package unnamed;

public interface DeepCopyable extends Cloneable, ProtoMessageOrBuilder {
    ProtoMessage getState();
    @Override
    boolean isActive();
    @Override
    ProtoMessage snapshot();
}
