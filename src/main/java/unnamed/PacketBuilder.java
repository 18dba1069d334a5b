/*
 * Mutable builder for Packet. Fields are set through chained setters or copied from an existing
 * Packet, and build creates a Packet from the current values.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class PacketBuilder {
    private int streamId;
    private int sequence;
    private int offset;
    @Nullable
    private byte[] payload;
    private int length;
    private int flags;

    /**
     * Every int field starts at -1 as the unset marker and payload starts null. build does not
     * check them, so an unset field reaches Packet as -1.
     */
    public PacketBuilder() {
        streamId = -1;
        sequence = -1;
        offset = -1;
        length = -1;
        flags = -1;
    }

    /**
     * Copies each field, but the payload array reference is shared with the source packet, not
     * cloned.
     */
    PacketBuilder(Packet packet) {
        streamId = packet.streamId;
        sequence = packet.sequence;
        offset = packet.offset;
        payload = packet.payload;
        length = packet.length;
        flags = packet.flags;
    }

    public final PacketBuilder setStreamId(int streamId) {
        this.streamId = streamId;
        return this;
    }

    public final PacketBuilder setSequence(int sequence) {
        this.sequence = sequence;
        return this;
    }

    public final PacketBuilder setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public final PacketBuilder setPayload(@Nullable byte[] payload) {
        this.payload = payload;
        return this;
    }

    public final PacketBuilder setLength(int length) {
        this.length = length;
        return this;
    }

    public final PacketBuilder setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public final Packet build() {
        return new Packet(streamId, sequence, offset, payload, length, flags);
    }
}
