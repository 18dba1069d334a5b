/*
 * Mutable holder for a RequestFinishedInfo, null until setRequestFinishedInfo is called; the
 * setter is protected while the getter is public.
 */
package unnamed;

public final class RequestFinishedHolder {
    private RequestFinishedInfo requestFinishedInfo;

    protected final void setRequestFinishedInfo(RequestFinishedInfo requestFinishedInfo) {
        this.requestFinishedInfo = requestFinishedInfo;
    }

    public RequestFinishedInfo getRequestFinishedInfo() {
        return this.requestFinishedInfo;
    }
}
