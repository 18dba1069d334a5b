/*
 * Reads a table section in 4-byte entries, reusing one BitReader2 buffer for each. For every
 * nonzero 16-bit value whose following 13-bit key has no reader yet in the owning PsiTable, it
 * registers a StreamPacketizer around a new TsSectionParser and bumps the table's
 * remaining-program count.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import java.util.Objects;

final class PatSectionHandler implements SectionConsumer {
    final PsiTable owner;
    private final BitReader2 buffer = new BitReader2(new byte[4], 4);

    public PatSectionHandler(PsiTable psiTable) {
        Objects.requireNonNull(psiTable);
        this.owner = psiTable;
    }

    @Override // SectionConsumer
    public final void onEndOfSection(TimestampAdjuster timestampAdjuster, ExtractorOutput out, TrackIdGenerator idGenerator) {
    }

    @Override // SectionConsumer
    public final void parseSection(ParsableByteArray parsable) {
        // The section is skipped unless the first value read is 0 and the second has bit 128 set.
        if (parsable.zzs() != 0 || (parsable.zzs() & 128) == 0) {
            return;
        }
        parsable.zzk(6);
        // Each entry takes 4 bytes; for example, zzd() returning 12 gives 3 entries.
        int i = parsable.zzd() / 4;
        int i2 = 0;
        while (true) {
            PsiTable psiTable = this.owner;
            if (i2 >= i) {
                // Runs once after all entries and drops the reader stored under key 0.
                psiTable.getReaders().remove(0);
                return;
            }
            BitReader2 bitReader2 = this.buffer;
            parsable.zzl(bitReader2, 4);
            int readBits = bitReader2.readBits(16);
            // 16 + 3 + 13 bits consume exactly the 32 bits copied in.
            bitReader2.skipBits(3);
            if (readBits == 0) {
                bitReader2.skipBits(13);
            } else {
                int readBits2 = bitReader2.readBits(13);
                if (psiTable.getReaders().get(readBits2) == null) {
                    psiTable.getReaders().put(readBits2, new StreamPacketizer(new TsSectionParser(psiTable, readBits2)));
                    psiTable.setRemainingPrograms(psiTable.getRemainingPrograms() + 1);
                }
            }
            i2++;
        }
    }
}
