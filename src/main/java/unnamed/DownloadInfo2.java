/*
 * Plain mutable holder for one download: the source URL, a download path and a save path on the
 * device, a preview name, and a preview key and value pair. Every field starts as null, and each
 * setter stores its argument as given, with no checks and no link between the values.
 */
package unnamed;

public class DownloadInfo2 {
    private String downloadLocalPath;
    private String downloadUrl;
    private String previewName;
    /**
     * previewSpKey and previewSpValue are set and read separately; nothing here keeps them set
     * together.
     */
    private String previewSpKey;
    private String previewSpValue;
    private String saveLocalPath;

    public String getDownloadLocalPath() {
        return this.downloadLocalPath;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public String getPreviewName() {
        return this.previewName;
    }

    public String getPreviewSpKey() {
        return this.previewSpKey;
    }

    public String getPreviewSpValue() {
        return this.previewSpValue;
    }

    public String getSaveLocalPath() {
        return this.saveLocalPath;
    }

    public void setDownloadLocalPath(String downloadLocalPath) {
        this.downloadLocalPath = downloadLocalPath;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setPreviewName(String previewName) {
        this.previewName = previewName;
    }

    public void setPreviewSpKey(String previewSpKey) {
        this.previewSpKey = previewSpKey;
    }

    public void setPreviewSpValue(String previewSpValue) {
        this.previewSpValue = previewSpValue;
    }

    public void setSaveLocalPath(String saveLocalPath) {
        this.saveLocalPath = saveLocalPath;
    }
}
