package unnamed;

/**
 * A task posted to the main thread whose kind picks the download item that asks for its download
 * URL: 14 a paid-resource handler, 15 a VIP download item, 16 the other VIP download item. target
 * must have the kind's type.
 */
public final class CallbackTask3 implements Runnable {
    public final Object target;
    public final int kind;

    public CallbackTask3(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 14:
                DownloadPayHandler.lambda$invokeGetDownloadUrl$2((DownloadPayHandler) this.target);
                return;
            case 15:
                VipDownloadItem.requestDownloadUrl((VipDownloadItem) this.target);
                return;
            default:
                VipDownloadItem2.runGetDownloadUrl((VipDownloadItem2) this.target);
                return;
        }
    }
}
