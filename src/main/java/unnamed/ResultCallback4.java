/*
 * A callback that receives a source handle together with a timeline snapshot.
 */
package unnamed;

public interface ResultCallback4 {
    void onResult(SourceHandle source, TimelineSnapshot timeline);
}
