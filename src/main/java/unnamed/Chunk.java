/*
 * A download chunk that adds a temporary file path and an optional MD5 to the id, start and end
 * kept by DownloadChunk2. The four-argument constructor leaves md5 null until setMd5 is called,
 * and both extra fields stay mutable after construction.
 */
package unnamed;

public class Chunk extends DownloadChunk2 {
    private String tempFilePath;
    private String md5;

    public Chunk(int id, long start, long end, String tempFilePath) {
        super(id, start, end);
        this.tempFilePath = tempFilePath;
    }

    public Chunk(int id, long start, long end, String tempFilePath, String md5) {
        super(id, start, end);
        this.tempFilePath = tempFilePath;
        this.md5 = md5;
    }

    public String getMd5() {
        return md5;
    }

    public String getTempFilePath() {
        return tempFilePath;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setTempFilePath(String tempFilePath) {
        this.tempFilePath = tempFilePath;
    }
}
