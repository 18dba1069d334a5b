package unnamed;

/**
 * Picks the entries FileWrapper.listFiles returns, local or remote.
 */
public interface WrappedFileFilter {
    boolean accept(FileWrapper file);
}
