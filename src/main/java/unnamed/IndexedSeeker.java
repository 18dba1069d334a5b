/*
 * Answers seeks from a SeekTable: setPosition stores the table position found for a requested
 * position, and getPositionFor hands it out once, encoded as -(offset + 2), then returns -1.
 * createSeekMap needs setDataEnd to have been called first.
 */
package unnamed;

/** {@link Seeker} implementation of indexed seeking. */
final class IndexedSeeker implements Seeker {

  private final ConfigType extractorOutput;
  private final SeekTable seekTable;
  private long dataEnd;
  private long seekOffset;

  public IndexedSeeker(ConfigType extractorOutput, SeekTable seekTable) {
    this.extractorOutput = extractorOutput;
    this.seekTable = seekTable;
    this.dataEnd = -1L;
    seekOffset = -1;
  }

  @Override
  public long getPositionFor(ExtractorInput input) {
    long offset = seekOffset;
    if (offset >= 0) {
      seekOffset = -1;
      // Example: a pending offset of 4096 returns -4098, and clearing seekOffset makes the next
      // call return -1.
      return -(offset + 2);
    }
    return -1;
  }

  @Override
  public void setPosition(long position) {
    int chunkIndex = LongArrays.binarySearch(seekTable.positions, position, true, true);
    seekOffset = seekTable.positions[chunkIndex];
  }

  @Override
  public TimedSnapshotSource createSeekMap() {
    // Fails until setDataEnd replaces the initial -1.
    Checks.checkState(dataEnd != -1L);
    return new SeekMapImpl2(extractorOutput, dataEnd);
  }

  public void setDataEnd(long dataEnd) {
    this.dataEnd = dataEnd;
  }
}
