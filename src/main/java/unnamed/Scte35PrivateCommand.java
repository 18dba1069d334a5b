/*
 * Holds an SCTE-35 private command: a 32-bit identifier, the remaining command bytes, and a PTS
 * adjustment supplied by the caller.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public final class Scte35PrivateCommand extends Scte35SpliceCommand {
    public final long identifier;
    public final long ptsAdjustment;
    public final byte[] commandBytes;

    private Scte35PrivateCommand(long j2, byte[] bArr, long j3) {
        this.ptsAdjustment = j3;
        this.commandBytes = bArr;
        this.identifier = j2;
    }

    static Scte35PrivateCommand parse(ByteReader4 byteReader4, int i2, long j2) {
        // i2 is the command length including the four-byte identifier, so a length of 10 leaves 6
        // payload bytes. A length below 4 makes the array size negative and throws.
        long unsignedInt = byteReader4.readUnsignedInt();
        byte[] bArr = new byte[i2 - 4];
        byteReader4.readBytes(bArr, 0, bArr.length);
        return new Scte35PrivateCommand(unsignedInt, bArr, j2);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SCTE-35 PrivateCommand { ptsAdjustment=");
        sb.append(this.ptsAdjustment);
        sb.append(", identifier= ");
        return CompositeCallbacks.appendLongAndString(this.identifier, " }", sb);
    }
}
