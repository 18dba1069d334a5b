/*
 * Room entity for one file download, stored in the "downloadinfo" table and extended with the
 * file's location, checksum and chunk list on top of the fields inherited from DownloadInfo4. The
 * downloading flag and UI progress live only in memory and are never written to the table. The
 * download size accessors read and write the inherited transferSize field, which isDownloaded
 * compares against fileSize to decide completion.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.TypeConverters;

import com.hihonor.hm.filedownload.db.ChunkInfoListConverter;

import java.io.File;
import java.util.List;

/**
 * The primary key is userID and taskID together, so one taskID can have a separate row per user.
 */
@Entity(tableName = "downloadinfo", primaryKeys = {"userID", "taskID"})
public class DownloadInfo extends DownloadInfo4 {
    @ColumnInfo(name = "fileName")
    private String fileName;
    @ColumnInfo(name = "filePath")
    private String filePath;
    @Ignore
    private boolean downloading;

    // With no @ColumnInfo, Room stores this under a column named after the field, "md5".
    private String md5;

    // Excluded from the table by @Ignore and from Java serialization by transient; -1 means no
    // progress has been set yet.
    @Ignore
    private transient int uiProgress = -1;

    // The list is converted to and from a single column by ChunkInfoListConverter.
    @ColumnInfo(name = "chunk_info_list")
    @TypeConverters(ChunkInfoListConverter.class)
    private List<Chunk> chunkInfoList;

    public List<Chunk> getChunkInfoList() {
        return this.chunkInfoList;
    }

    public long getDownloadSize() {
        return this.transferSize;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public String getMd5() {
        return this.md5;
    }

    public int getUiProgress() {
        return this.uiProgress;
    }

    // The path is filePath and fileName joined with no separator, so filePath must end with one:
    // "/dl/" plus "a.bin" gives "/dl/a.bin", but "/dl" gives "/dla.bin".
    public boolean isDownloaded() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.filePath);
        sb.append(this.fileName);
        File destFile = new File(sb.toString());
        // All three checks must hold: the file exists, every byte was transferred, and the size is
        // non-zero, so a zero-length download never counts as finished.
        return destFile.exists() && this.transferSize == this.fileSize && this.fileSize != 0;
    }

    public boolean isDownloading() {
        return this.downloading;
    }

    public void setChunkInfoList(List<Chunk> chunkInfoList) {
        this.chunkInfoList = chunkInfoList;
    }

    public void setDownloadSize(long downloadSize) {
        this.transferSize = downloadSize;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setUiProgress(int uiProgress) {
        this.uiProgress = uiProgress;
    }

    // Leaves out md5, the chunk list, the downloading flag and UI progress; downloadSize shows
    // transferSize.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DownloadInfo{params=");
        sb.append(this.params);
        sb.append(", headers=");
        sb.append(this.headers);
        sb.append(", userID='");
        sb.append(this.userID);
        sb.append("', taskID='");
        sb.append(this.taskID);
        sb.append("', url='");
        sb.append(this.url);
        sb.append("', filePath='");
        sb.append(this.filePath);
        sb.append("', fileName='");
        sb.append(this.fileName);
        sb.append("', fileSize=");
        sb.append(this.fileSize);
        sb.append(", downloadSize=");
        sb.append(this.transferSize);
        sb.append(", useWifiOnly=");
        sb.append(this.useWifiOnly);
        sb.append(", createTime=");
        sb.append(this.createTime);
        sb.append(", modifyTime=");
        sb.append(this.modifyTime);
        sb.append(", completeTime=");
        sb.append(this.completeTime);
        sb.append(", startByte=");
        sb.append(this.startByte);
        sb.append(", endByte=");
        sb.append(this.endByte);
        sb.append('}');
        return sb.toString();
    }
}
