/*
 * Only the bytes-downloaded callback must be implemented; the progress and completion callbacks do
 * nothing by default.
 */
package unnamed;

@FunctionalInterface
public interface ProbeListener {
    void onProbeBytesDownloaded(String from, long bytesDownloaded);

    default void onProbeProgress(long position, long bytesDownloaded) {
    }

    default void onProbeComplete() {
    }
}
