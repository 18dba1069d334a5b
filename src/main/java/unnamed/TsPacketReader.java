/*
 * Configures the generic timestamp seeker for transport streams, with a PcrSeeker for the given
 * stream id and sizing based on 188-byte packets.
 */
package unnamed;

final class TsPacketReader extends TimestampSeeker {

    public TsPacketReader(PcrTimestampAdjuster timestampAdjuster, long getEndPosition, long streamEndPosition, int elementaryStreamId, int pcrPid) {
        super(new SeekTimestampConverter(), new PcrSeeker(elementaryStreamId, timestampAdjuster, 112800), getEndPosition, getEndPosition + 1, 0, streamEndPosition,188,188 * 5);
    }
}
