/*
 * Mutable record of one download task, with each field mapped by Room to a column of the same
 * name: the request, its owner and ids, timing, and a byte range with transfer progress. The
 * getters and setters store and return values as given, with no validation or copying, and
 * toString renders the record as text.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;

import java.util.Map;

public class DownloadInfo4 {

    /**
     * The map fields hold the caller's own map, so later changes to that map show through
     * getParams and getHeaders.
     */
    @ColumnInfo(name = "params")
    protected Map<String, String> params;

    @ColumnInfo(name = "headers")
    protected Map<String, String> headers;

    /**
     * userID and taskID are declared NonNull, but their setters accept any value, so callers must
     * supply non-null ids themselves.
     */
    @NonNull
    @ColumnInfo(name = "userID")
    protected String userID;

    @NonNull
    @ColumnInfo(name = "taskID")
    protected String taskID;

    @ColumnInfo(name = "url")
    protected String url;

    @ColumnInfo(name = "fileSize")
    protected long fileSize;

    @ColumnInfo(name = "useWifiOnly")
    protected boolean useWifiOnly;

    /**
     * The three time fields are plain longs set only through their setters; this class fixes no
     * unit and no ordering between them.
     */
    @ColumnInfo(name = "createTime")
    protected long createTime;

    @ColumnInfo(name = "modifyTime")
    protected long modifyTime;

    @ColumnInfo(name = "completeTime")
    protected long completeTime;

    /**
     * startByte and endByte hold this task's byte range; nothing here checks that start does not
     * exceed end or that either lies within fileSize.
     */
    @ColumnInfo(name = "startByte")
    protected long startByte;

    @ColumnInfo(name = "endByte")
    protected long endByte;

    /**
     * Starts at zero explicitly, as the other long fields do by default; it is also the one field
     * that toString leaves out.
     */
    @ColumnInfo(name = "transferSize")
    public long transferSize = 0;

    public long getCompleteTime() {
        return completeTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getEndByte() {
        return endByte;
    }

    public long getFileSize() {
        return fileSize;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public long getStartByte() {
        return startByte;
    }

    public String getTaskID() {
        return taskID;
    }

    public long getTransferSize() {
        return transferSize;
    }

    public String getUrl() {
        return url;
    }

    public String getUserID() {
        return userID;
    }

    public boolean isUseWifiOnly() {
        return useWifiOnly;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEndByte(long endByte) {
        this.endByte = endByte;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setStartByte(long startByte) {
        this.startByte = startByte;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public void setTransferSize(long transferSize) {
        this.transferSize = transferSize;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUseWifiOnly(boolean useWifiOnly) {
        this.useWifiOnly = useWifiOnly;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    @Override
    public String toString() {
        // Builds text such as DownloadInfo{params=..., userID='u1', ...}, quoting only the three
        // string fields; null maps and strings print as null.
        StringBuilder builder = new StringBuilder();
        builder.append("DownloadInfo{params=");
        builder.append(this.params);
        builder.append(", headers=");
        builder.append(this.headers);
        builder.append(", userID='");
        builder.append(this.userID);
        builder.append('\'');
        builder.append(", taskID='");
        builder.append(this.taskID);
        builder.append('\'');
        builder.append(", url='");
        builder.append(this.url);
        builder.append('\'');
        builder.append(", fileSize=");
        builder.append(this.fileSize);
        builder.append(", useWifiOnly=");
        builder.append(this.useWifiOnly);
        builder.append(", createTime=");
        builder.append(this.createTime);
        builder.append(", modifyTime=");
        builder.append(this.modifyTime);
        builder.append(", completeTime=");
        builder.append(this.completeTime);
        builder.append(", startByte=");
        builder.append(this.startByte);
        builder.append(", endByte=");
        builder.append(this.endByte);
        builder.append('}');
        return builder.toString();
    }
}
