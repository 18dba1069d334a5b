/*
 * Implements ExtractorOutput with zzw and zzv doing nothing, and zzu returning a new
 * SampleDataReader on every call, whatever id and type are.
 */
package unnamed;

public final class MessageInfoFactory implements ExtractorOutput {
    @Override // unnamed.ExtractorOutput
    public final void zzw(TimedSnapshotSource snapshotSource) {
    }

    @Override // unnamed.ExtractorOutput
    public final TrackOutputSink zzu(int id, int type) {
        return new SampleDataReader();
    }

    @Override // unnamed.ExtractorOutput
    public final void zzv() {
    }
}
