/*
 * Logs every download/install button event under TAG. Only booking status changes go further, to
 * the per-package listener held by DownloadCallbackRegistry.
 */
package unnamed;

import com.hihonor.dlinstall.DownloadInstallBtnListener;

/*
 * 实现 DownloadInstallBtnListener，此接口中定义了三个回调方法，分别为点击回调，预约状态变化回调和打开应用的回调
 * 重写了 onClickDownloadInstallBtn、onBookStatusChanged 和 onOpenApp 方法，并在方法内部根据不同的回调类型
 * 进行相应的处理。目前实现为留存日志
 * */
public class MarketButtonListener implements DownloadInstallBtnListener {
    private static final String TAG = "MarketBtnImpl";

    // 预约成功或取消回调
    @Override
    public void onBookStatusChanged(String pkgName, int status) {
        AppLog.i(TAG, "onBookStatusChanged pkgName -> " + pkgName + " status -> " + status);
        // The registry is looked up by package name; when no listener is registered for that
        // package, the event is only logged.
        if (DownloadCallbackRegistry.getInstance().getBtnListener(pkgName) != null) {
            DownloadCallbackRegistry.getInstance().getBtnListener(pkgName).onBookStatusChanged(pkgName, status);
        }
    }

    // 点击按钮回调
    @Override
    public void onClickDownloadInstallBtn(String pkgName, int channel, int btnType) {
        AppLog.i(TAG, "onClickDownloadInstallBtn pkgName -> " + pkgName + " channel -> " + channel + " state -> " + btnType);
    }

    // 打开应用回调
    @Override
    public void onOpenApp(String pkgName, int channel, boolean success) {
        AppLog.i(TAG, "onOpenApp pkgName -> " + pkgName + " isSuccess -> " + success);
    }
}
