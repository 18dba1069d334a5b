/*
 * Runnable that hands its stored result to one of two static TryOutTimeFenceService save methods,
 * chosen by type when it runs.
 */
package unnamed;

import com.hihonor.android.thememanager.mvp.model.helper.tryout.TryOutTimeFenceService;

/**
 * 按类型调用 TryOutTimeFenceService 对应方法的Runnable
 */
public final class TryOutTimeFenceRunnable implements Runnable {
    /** 类型标识：0=字体, 其他=插件 */
    public final int type;
    /** 传给服务方法的参数 */
    public final int result;

    /**
     * 构造函数
     *
     * @param result 传给服务方法的参数
     * @param type 类型标识
     */
    public TryOutTimeFenceRunnable(int result, int type) {
        this.type = type;
        this.result = result;
    }

    @Override
    public void run() {
        // Only type 0 takes the font path; every other value, negatives included, goes to the
        // plugin-theme save.
        switch (type) {
            case 0:
                TryOutTimeFenceService.saveFontPushData(result);
                break;
            default:
                TryOutTimeFenceService.savePluginThemePushData(result);
                break;
        }
    }
}
