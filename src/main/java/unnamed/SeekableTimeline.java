/*
 * Extends TimedSnapshotSource with a microsecond duration, bitrate and seek-position lookup, and
 * redeclares three of its methods.
 */
package unnamed;

interface SeekableTimeline extends TimedSnapshotSource {
    @Override
    boolean isReady();
    
    @Override
    long getDuration();
    
    long getDurationUs();
    
    int getBitrate();
    
    @Override
    SeekPoints getSnapshot(long position);
    
    long getSeekPosition(long position);
  }
