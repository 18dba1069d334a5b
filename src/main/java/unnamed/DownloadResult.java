package unnamed;

/**
 * Result of a finished download: the downloaded data (the saved file).
 */
public class DownloadResult<T> {
    public T data;

    public DownloadResult(T data) {
        this.data = data;
    }
}
