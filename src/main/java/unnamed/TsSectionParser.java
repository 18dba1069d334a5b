/*
 * Parses sections whose first byte is 2 and whose next byte has its top bit set; all others are
 * ignored. It reads the value given to setPcrPid, skips a length-prefixed block, then condenses
 * each entry's descriptor loop into a SectionDescriptor whose derived type replaces entry types 5
 * and 6. A reader from the context's factory is created for each pid not yet in the context's
 * track ids. Those pids are then marked in track ids and track pids, their readers are handed the
 * first timestamp adjuster and the output and stored, this parser's pid is removed from readers,
 * and tracks are ended.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

final class TsSectionParser implements SectionConsumer {
    final PsiTable context;
    private final BitReader2 bitReader;
    private final SparseArray sectionHandlers;
    private final SparseIntArray activePids;
    private final int pid;

    public TsSectionParser(PsiTable context, int pid) {
        Objects.requireNonNull(context);
        this.context = context;
        // Five-byte scratch buffer, the largest chunk read through it at once (one entry header).
        this.bitReader = new BitReader2(new byte[5], 5);
        this.sectionHandlers = new SparseArray();
        this.activePids = new SparseIntArray();
        this.pid = pid;
    }

    @Override
    public final void init(TimestampAdjuster timestampAdjuster, ExtractorOutput extractorOutput, TrackIdGenerator trackIdGenerator) {
    }

    @Override
    public final void consume(ParsableByteArray parsableByteArray) {
        int sectionCounter;
        if (parsableByteArray.readUnsignedByte() == 2) {
            // Only the first adjuster in the context's list is used for every reader set up from
            // this section.
            TimestampAdjuster timestampAdjuster = (TimestampAdjuster) this.context.getTimestampAdjusters().get(0);
            // A section where this byte's top bit (128) is clear is dropped with no change to
            // context.
            if ((parsableByteArray.readUnsignedByte() & 128) != 0) {
                parsableByteArray.skipBytes(1);
                // This 16-bit value becomes the first argument of every TrackIdGenerator built
                // below.
                sectionCounter = parsableByteArray.readUnsignedShort();
                parsableByteArray.skipBytes(3);
                BitReader2 bitReader = this.bitReader;
                // Of these two bytes, 3 bits are skipped and the remaining 13 form the value given
                // to setPcrPid.
                parsableByteArray.readBytesInto(bitReader, 2);
                bitReader.skipBits(3);
                this.context.setPcrPid(bitReader.readBits(13));
                // Next two bytes: 4 bits skipped, then a 12-bit length whose bytes are skipped
                // whole, so a length of 10 skips ten bytes.
                parsableByteArray.readBytesInto(bitReader, 2);
                bitReader.skipBits(4);
                parsableByteArray.skipBytes(bitReader.readBits(12));
                this.sectionHandlers.clear();
                this.activePids.clear();
                // Counts every byte still unread; each entry subtracts its 5-byte header plus its
                // descriptor length.
                int bytesLeft = parsableByteArray.bytesLeft();
                while (bytesLeft > 0) {
                    // The five header bytes give 8 bits of stream type, 3 skipped, a 13-bit pid, 4
                    // skipped and a 12-bit descriptor length.
                    parsableByteArray.readBytesInto(bitReader, 5);
                    int streamType = bitReader.readBits(8);
                    bitReader.skipBits(3);
                    int elementaryPid = bitReader.readBits(13);
                    bitReader.skipBits(4);
                    int infoLength = bitReader.readBits(12);
                    int startPosition = parsableByteArray.getPosition();
                    int endPosition = startPosition + infoLength;
                    ArrayList list = null;
                    String language = null;
                    // Stays -1 when no descriptor sets a type; when several do, the last one wins.
                    int descriptorStreamType = -1;
                    int audioType = 0;
                    // Walk the descriptors and derive a stream type from their tags and identifiers.
                    while (parsableByteArray.getPosition() < endPosition) {
                        int tag = parsableByteArray.readUnsignedByte();
                        int length = parsableByteArray.readUnsignedByte();
                        int descriptorEnd = parsableByteArray.getPosition() + length;
                        // A descriptor claiming more bytes than the loop holds ends the loop;
                        // setPosition below still jumps to endPosition.
                        if (descriptorEnd > endPosition) {
                            break;
                        }
                        if (tag == 5) {
                            // The four-byte identifier is compared against fixed constants; an
                            // unmatched value leaves descriptorStreamType unchanged.
                            long formatIdentifier = parsableByteArray.readUnsignedInt();
                            if (formatIdentifier != 1094921523) {
                                if (formatIdentifier != 1161904947) {
                                    if (formatIdentifier != 1094921524) {
                                        if (formatIdentifier == 1212503619) {
                                            descriptorStreamType = 36;
                                        }
                                    } else {
                                        descriptorStreamType = 172;
                                    }
                                } else {
                                    descriptorStreamType = 135;
                                }
                            } else {
                                descriptorStreamType = 129;
                            }
                        } else if (tag != 106) {
                            if (tag == 122) {
                                descriptorStreamType = 135;
                            } else if (tag == 127) {
                                int extensionTag = parsableByteArray.readUnsignedByte();
                                if (extensionTag == 21) {
                                    descriptorStreamType = 172;
                                } else if (extensionTag == 14) {
                                    descriptorStreamType = 136;
                                } else if (extensionTag == 33) {
                                    descriptorStreamType = 139;
                                }
                            } else if (tag == 123) {
                                descriptorStreamType = 138;
                            } else if (tag == 10) {
                                language = parsableByteArray.readString(3, StandardCharsets.UTF_8).trim();
                                audioType = parsableByteArray.readUnsignedByte();
                            } else if (tag == 89) {
                                // Entries are read until descriptorEnd, 8 bytes each: a 3-byte
                                // trimmed language, a type byte and 4 data bytes, so a 16-byte
                                // descriptor yields two entries.
                                list = new ArrayList();
                                while (parsableByteArray.getPosition() < descriptorEnd) {
                                    String entryLanguage = parsableByteArray.readString(3, StandardCharsets.UTF_8).trim();
                                    int entryType = parsableByteArray.readUnsignedByte();
                                    byte[] entryData = new byte[4];
                                    parsableByteArray.readBytes(entryData, 0, 4);
                                    list.add(new DescriptorEntry(entryLanguage, entryType, entryData));
                                }
                                descriptorStreamType = 89;
                            } else if (tag == 111) {
                                descriptorStreamType = 257;
                            }
                        } else {
                            descriptorStreamType = 129;
                        }
                        // Skips whatever the branch above left unread, so unlisted tags are passed
                        // over by their declared length.
                        parsableByteArray.skipBytes(descriptorEnd - parsableByteArray.getPosition());
                    }
                    parsableByteArray.setPosition(endPosition);
                    SectionDescriptor sectionDescriptor = new SectionDescriptor(descriptorStreamType, language, audioType, list, Arrays.copyOfRange(parsableByteArray.getData(), startPosition, endPosition));
                    // Only entries typed 5 or 6 take the descriptor-derived type, which may be -1.
                    if (streamType == 6 || streamType == 5) {
                        streamType = sectionDescriptor.streamType;
                    }
                    // Example: an entry with infoLength 6 used 11 bytes, so 11 is subtracted.
                    bytesLeft -= infoLength + 5;
                    // Pids already recorded in track ids are skipped and get no new reader.
                    if (!this.context.getTrackIds().get(elementaryPid)) {
                        LoadCallback2 handler = this.context.getReaderFactory().createReader(streamType, sectionDescriptor);
                        this.activePids.put(elementaryPid, elementaryPid);
                        this.sectionHandlers.put(elementaryPid, handler);
                    }
                }
                int size = this.activePids.size();
                // Both sparse arrays are ordered by key and hold the same keys, so an index refers
                // to the same pid in each.
                for (int index = 0; index < size; index++) {
                    int key = this.activePids.keyAt(index);
                    int value = this.activePids.valueAt(index);
                    this.context.getTrackIds().put(key, true);
                    this.context.getTrackPids().put(value, true);
                    LoadCallback2 loadCallback2 = (LoadCallback2) this.sectionHandlers.valueAt(index);
                    // When the factory returned null, the pid is still marked in track ids and
                    // track pids but no reader is stored.
                    if (loadCallback2 != null) {
                        loadCallback2.handleRequest(timestampAdjuster, this.context.getOutput(), new TrackIdGenerator(sectionCounter, key, 8192));
                        this.context.getReaders().put(value, loadCallback2);
                    }
                }
                this.context.getReaders().remove(this.pid);
                this.context.setRemainingCount(0);
                if (this.context.getRemainingCount() == 0) {
                    this.context.getOutput().endTracks();
                    this.context.onTracksEnded();
                }
            }
        }
    }
}
