/*
 * Abstract builder contract that links a message type with its own builder type. Subclasses
 * provide cloning, building, conversion to an immutable entity and an initialization check.
 */
package unnamed;

public abstract class MessageBuilder2<MessageType extends com.google.android.gms.internal.consent_sdk.g5<MessageType, BuilderType>, BuilderType extends MessageBuilder2<MessageType, BuilderType>> implements MutableMessage2 {
    @Override // unnamed.MutableMessage2
    public abstract MessageBuilder2 clone();

    @Override // unnamed.MutableMessage2
    public abstract ProtoEntity build();

    @Override // unnamed.MutableMessage2
    public abstract ProtoEntity toImmutable();

    @Override // unnamed.MutableMessage2
    public abstract boolean isInitialized();
}
