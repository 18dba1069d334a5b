/*
 * Reports bytes written against a total size, plus a completion flag, and returns a boolean.
 */
package unnamed;

public interface ProgressListener2 {
    boolean updateProgress(long bytesWritten, long totalSize, boolean completed);
}
