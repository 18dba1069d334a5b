package unnamed;

/**
 * The cases of DownloadTask2 that nothing of the tree constructs it for: the ads SDK's download
 * callbacks under their R8 names (com.hihonor.adsdk{,.oversea}.base.download.f, which no registry
 * serves and the tree lacks). Left out of the build (tools/left-out.txt); DownloadTask2 keeps the
 * download-feedback report that DownloadService posts.
 */
public final class DownloadTask2OtherCases implements Runnable {

    public final int kind;

    public final Object target;

    public final int id;

    public final String name;

    public final boolean flag;

    public final String path;

    /**
     * Argument order differs from field order: str becomes name, str2 path, i id, z flag and i2
     * kind.
     */
    public DownloadTask2OtherCases(String str, String str2,
            int i, boolean z, int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
        this.id = i;
        this.name = str;
        this.flag = z;
        this.path = str2;
    }

    @Override
    public final void run() {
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
