package unnamed;

/**
 * The patch (diff APK) of an app update: where it is, its size and signature, and the version code
 * and signature of the installed (source) and updated (target) package it joins.
 */
public class PatchInfo implements Cloneable {
    private String url;
    private long size;
    private String signature;
    private String sourceVersionCode;
    private String targetVersionCode;
    private String sourceSignature;
    private String targetSignature;

    /**
     * All fields are strings or numbers, so the shallow copy is a full one.
     */
    @Override
    public PatchInfo clone() {
        try {
            return (PatchInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getSignature() {
        return this.signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSourceVersionCode() {
        return this.sourceVersionCode;
    }

    public void setSourceVersionCode(String sourceVersionCode) {
        this.sourceVersionCode = sourceVersionCode;
    }

    public void setTargetVersionCode(String targetVersionCode) {
        this.targetVersionCode = targetVersionCode;
    }

    public String getSourceSignature() {
        return this.sourceSignature;
    }

    public void setSourceSignature(String sourceSignature) {
        this.sourceSignature = sourceSignature;
    }

    public String getTargetSignature() {
        return this.targetSignature;
    }

    public void setTargetSignature(String targetSignature) {
        this.targetSignature = targetSignature;
    }
}
