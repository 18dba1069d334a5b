/*
 * Finds where a frame ends in parsed records, keeping up to 500 bytes of earlier data in a direct
 * buffer so that a type-1 record found there can still set the pending box. copyToBuffer stages
 * those bytes, and the next findFrameEnd parses them once, before the new data; reset drops both
 * the pending box and the staged bytes.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.util.List;

/** Parses data copied to a direct {@link ByteBuffer} to detect frame boundaries. */
public final class DirectBufferParser {
  private final ByteBuffer buffer = ByteBuffer.allocateDirect(500);
  @Nullable private com.google.android.gms.internal.ads.nq pendingBox;

  /**
   * Scans records from the end. Types 2 and 15 are passed over. Types 6 and 3 (3 only when
   * isLastData) are passed over and counted while a pending box exists and eq.zzb returns a
   * non-null value whose zza is false. Any other type stops the scan. For example, types [1, 6, 2]
   * stop at index 0 with one record counted, so the result is record 0's data limit.
   */
  public int findFrameEnd(ByteBuffer data, boolean isLastData) {
    if (buffer.hasRemaining()) {
      parseRecords(RecordReader.parse(buffer));
      compactBuffer();
    }
    List<DataRecord> records = RecordReader.parse(data);
    parseRecords(records);
    int numDroppedBoxes = 0;
    int i;
    for (i = records.size() - 1; i >= 0; i--) {
      DataRecord record = records.get(i);
      int boxType = record.type;
      if (boxType != 2 && boxType != 15) {
        if (boxType == 3 && !isLastData) {
          break;
        }
        if (boxType != 6 && boxType != 3) {
          break;
        }
        if (pendingBox == null) {
          break;
        }

        com.google.android.gms.internal.ads.eq fragment =
            com.google.android.gms.internal.ads.eq.zzb(pendingBox, record);
        if (fragment == null || fragment.zza()) {
          break;
        }
      }
      if (records.get(i).type == 6 || records.get(i).type == 3) {
        numDroppedBoxes++;
      }
    }
    // Two or more counted records, or a stop at index 7 or later, give data.limit(); a scan that
    // never stops leaves i at -1 and gives data.position().
    return numDroppedBoxes <= 1 && i + 1 < 8
        ? i >= 0 ? records.get(i).data.limit() : data.position()
        : data.limit();
  }

  public void copyToBuffer(ByteBuffer data) {
    int limit = data.position();
    int size = data.limit();
    // Capping the limit 500 bytes past the position keeps the put within the buffer's capacity.
    // The position and limit are then restored, so the caller's view of data is unchanged.
    data.limit(Math.min(size, limit + 500));
    buffer.clear();
    buffer.put(data);
    buffer.flip();
    data.position(limit);
    data.limit(size);
  }

  public void reset() {
    pendingBox = null;
    compactBuffer();
  }

  private void parseRecords(List<DataRecord> records) {
    for (int i = 0; i < records.size(); i++) {
      if (records.get(i).type == 1) {
        pendingBox = com.google.android.gms.internal.ads.nq.zza(records.get(i));
      }
    }
  }

  private void compactBuffer() {
    // Moving position to limit marks every staged byte as consumed, so hasRemaining stays false
    // until the next copyToBuffer.
    buffer.position(buffer.limit());
  }
}
