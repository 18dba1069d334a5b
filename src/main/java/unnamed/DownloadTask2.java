package unnamed;

public final class DownloadTask2 implements Runnable {

    public final int kind;

    public final Object target;

    public final int id;

    public final String name;

    public final boolean flag;

    public final String path;

    /** The download feedback's resource type, or -1 for the ads cases. */
    public final int resType;

    /**
     * DownloadService.feedbackDownloadCount's report: the item's service id is the reported resId.
     */
    public DownloadTask2(int resType, String serviceId, String hitopId, int kind) {
        this.kind = kind;
        this.target = null;
        this.id = 0;
        this.name = hitopId;
        this.flag = true;
        this.path = serviceId;
        this.resType = resType;
    }

    /**
     * Argument order differs from field order: str becomes name, str2 path, i id, z flag and i2
     * kind.
     */
    public DownloadTask2(String str, String str2,
            int i, boolean z, int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
        this.id = i;
        this.name = str;
        this.flag = z;
        this.path = str2;
        this.resType = -1;
    }

    @Override
    public final void run() {
        if (this.resType >= 0) {
            com.hihonor.android.thememanager.downloader.DownloadService.reportDownloadStateWithRetry(this.resType,
                    this.name, this.path);
            return;
        }
        // kind 0 casts target to the f in the oversea download package and any other kind to the
        // base one. A target of the other type makes the cast throw.
        switch (this.kind) {
            case 0:
                com.hihonor.adsdk.oversea.base.download.f.b((com.hihonor.adsdk.oversea.base.download.f) this.target, this.id, this.name, this.flag, this.path);
                return;
            default:
                com.hihonor.adsdk.base.download.f.b((com.hihonor.adsdk.base.download.f) this.target, this.id, this.name, this.flag, this.path);
                return;
        }
    }
}
