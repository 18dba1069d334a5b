package unnamed;

import java.util.HashMap;

/**
 * What every file-transfer request holds: its task id, query params and headers, the byte range
 * (rangeEnd -1 is to the end), and whether it may run on Wi-Fi only.
 */
public class BaseRequest {
    protected String taskId;
    protected HashMap params;
    protected HashMap headers;
    protected long rangeStart;
    protected long rangeEnd = -1;
    protected boolean useWifiOnly;

    public String getTaskId() {
        return this.taskId;
    }

    public HashMap getParams() {
        return this.params;
    }

    public HashMap getHeaders() {
        return this.headers;
    }

    public long getRangeStart() {
        return this.rangeStart;
    }

    public long getRangeEnd() {
        return this.rangeEnd;
    }

    public boolean isUseWifiOnly() {
        return this.useWifiOnly;
    }
}
