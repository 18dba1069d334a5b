/*
 * Decodes an application information table from a metadata buffer. decodeBuffer checks the first
 * byte against APPLICATION_INFORMATION_TABLE_ID, and parseAit then walks the section with a
 * BitReader. For each application entry it scans the descriptors, taking a base URL from tag 0x02
 * and a label from tag 0x15, and emits an AppInfoTable whose URL joins the two. Positions are
 * compared in bytes but set in bits, so each descriptor and each application loop is skipped by
 * its declared length, whatever was read inside.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.dvbsi.AppInfoTable;
import com.google.common.base.Charsets;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * A decoder for Application Information Table metadata.
 */
public final class AitMetadataDecoder extends ByteBufferMetadataDecoder {

    public static final int APPLICATION_INFORMATION_TABLE_ID = 0x74;

    @Nullable
    private static Metadata parseAit(BitReader sectionData) {
        sectionData.skipBits(12);
        int sectionLength = sectionData.readBits(12);

        // End of the application loop, as a byte position.
        int remainingSectionBytes = sectionData.getBytePosition() + sectionLength - 4;

        sectionData.skipBits(44);
        int commonDescriptorsLength = sectionData.readBits(12);
        sectionData.skipBytes(commonDescriptorsLength);
        sectionData.skipBits(16);

        List<AppInfoTable> appInfoTables = new ArrayList<>();
        while (sectionData.getBytePosition() < remainingSectionBytes) {
            sectionData.skipBits(48);
            int applicationType = sectionData.readBits(8);
            sectionData.skipBits(4);
            int applicationDescriptorsLoopLength = sectionData.readBits(12);
            int endDescriptorPosition = sectionData.getBytePosition() + applicationDescriptorsLoopLength;
            String baseUrl = null;
            String transportProtocolLabel = null;
            while (sectionData.getBytePosition() < endDescriptorPosition) {
                int descriptorTag = sectionData.readBits(8);
                int descriptorLength = sectionData.readBits(8);
                int endTransportProtocolDescriptorPosition = sectionData.getBytePosition() + descriptorLength;
                if (descriptorTag == 0x02) {
                    int urlBaseLength = sectionData.readBits(16);
                    sectionData.skipBits(8);
                    // URL entries are read only when this 16-bit value equals 3; any other value
                    // leaves the descriptor to be skipped by the reset below. If several entries
                    // follow, the last one read becomes baseUrl.
                    if (urlBaseLength == 3) {
                        while (sectionData.getBytePosition() < endTransportProtocolDescriptorPosition) {
                            int urlLength = sectionData.readBits(8);
                            baseUrl = sectionData.readBytesAsString(urlLength, Charsets.US_ASCII);
                            int urlExtensionCount = sectionData.readBits(8);
                            for (int i = 0; i < urlExtensionCount; i++) {
                                int urlExtensionLength = sectionData.readBits(8);
                                sectionData.skipBytes(urlExtensionLength);
                            }
                        }
                    }
                } else if (descriptorTag == 0x15) {
                    transportProtocolLabel = sectionData.readBytesAsString(descriptorLength, Charsets.US_ASCII);
                }
                sectionData.setPosition(endTransportProtocolDescriptorPosition * 8);
            }
            sectionData.setPosition(endDescriptorPosition * 8);
            // An entry lacking either part is dropped, and the result is null when no entry had
            // both.
            if (baseUrl != null && transportProtocolLabel != null) {
                String aitUrl = baseUrl + transportProtocolLabel;
                AppInfoTable appInfoTable = new AppInfoTable(applicationType, aitUrl);
                appInfoTables.add(appInfoTable);
            }
        }
        return appInfoTables.isEmpty() ? null : new Metadata(appInfoTables);
    }

    @Override
    @Nullable
    protected final Metadata decodeBuffer(TimedInputBuffer inputBuffer, ByteBuffer buffer) {
        ByteBuffer data = buffer;
        // The buffer position that get advanced is not passed on, because the reader is built over
        // the backing array up to the limit; any other first byte yields null.
        return data.get() == APPLICATION_INFORMATION_TABLE_ID ? parseAit(new BitReader(data.array(), data.limit())) : null;
    }
}
