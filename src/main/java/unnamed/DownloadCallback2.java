/*
 * Base class for download callbacks: subclasses must handle success and failure, and may override
 * the no-op start, loading and cancel hooks and the save paths, which return null by default. It
 * also stores the request URL, a rate and an untyped user tag.
 */
package unnamed;

import com.hihonor.android.thememanager.downloader.exception.HttpException;

public abstract class DownloadCallback2<T> {
    private String requestUrl;
    /**
     * Defaults to 1000. setRate stores any value, and the floor is applied only when the rate is
     * read.
     */
    private int rate = 1000;
    protected Object userTag;

    public void onCancelled() {
    }

    public abstract void onFailure(HttpException exception, String message, String detail, Integer code);

    public void onLoading(long total, long current, boolean flag) {
    }

    public void onStart() {
    }

    public abstract void onSuccess(DownloadResult<T> downloadResult);

    public String getSavePath() {
        return null;
    }

    public String getTempSavePath() {
        return null;
    }

    public final void setRate(int rate) {
        this.rate = rate;
    }

    // never reports less than 200
    public final int getRate() {
        // For example, a stored 50 reads as 200, while 1000 reads unchanged.
        int rate = this.rate;
        return rate < 200 ? 200 : rate;
    }

    public final void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public final String getRequestUrl() {
        return this.requestUrl;
    }

    public <E> void setUserTag(E userTag) {
        this.userTag = userTag;
    }

    public <E> E getUserTag() {
        // This is an unchecked cast, so a tag read as a different type than it was stored as fails
        // with ClassCastException where the caller uses it, not here.
        return (E) this.userTag;
    }
}
