/*
 * Holds SDK start-up settings in one shared instance: callers chain withContext, setDebugMode,
 * setHostPkgName and setUDID, each storing a value and returning that same instance, then call
 * init. On its first run only, init passes the stored values to BaseUtil and DeviceInfoStore and
 * starts the tracker. Every init call then clears the fields, so the setters must be called before
 * the first init; values set afterwards are never used.
 */
package com.dorbebex.cloudLink.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dorbebex.cloudLink.baseUtils.CloudLog;
import com.dorbebex.cloudLink.util.BaseUtil;

import quaviZa.DeviceInfoStore;
import quaviZa.TrackManager;

/**
 * 初始化 cloudlink 参数
 *
 * CloudLink初始工具方法，主要用于SDK外调用初始化参数
 */
public class HosCloudLink {

    private static final String TAG = "HosCloudLink->";

    /**
     * 单例
     */
    @SuppressLint("StaticFieldLeak")
    private static final HosCloudLink sHosCloudLink = new HosCloudLink();

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 是否开启调试模式
     */
    private boolean mIsDebug;

    /**
     * Host服务名
     */
    private String mHostPkgName;

    /**
     * Device id handed to DeviceInfoStore during the first init and reset to an empty string
     * afterwards.
     */
    private String mUdid;

    /**
     * 避免重复初始化
     */
    private volatile boolean hasInit = false;


    private HosCloudLink() {

    }

    /**
     * 获取单例
     *
     * @return 实例化对象
     */
    public static HosCloudLink getInstance() {
        return sHosCloudLink;
    }

    /**
     * 根据上下文和host服务名初始化内部工具类，并初始化 tracker埋点；之后清空已传入的参数
     */
    public synchronized void init() {

        // hasInit together with synchronized makes the setup run once; a second call skips it but
        // still clears the fields below.
        if (!hasInit) {
            BaseUtil.init(mContext, mIsDebug, mHostPkgName);
            DeviceInfoStore.saveUdId(mUdid);
            CloudLog.i(TAG, "init success: " + BaseUtil.isDebug() + ", " + TextUtils.isEmpty(mUdid));
            TrackManager.getInstance().initTrackerSDK();
            hasInit = true;
        }

        // Clearing drops the held context reference and the other inputs once they have been
        // consumed.
        mContext = null;
        mIsDebug = false;
        mHostPkgName = null;
        mUdid = "";
    }

    /**
     * 设置是否调试模式
     *
     * @param isDebug 是否调试模式
     * @return HosCloudLink实例
     */
    public HosCloudLink setDebugMode(boolean isDebug) {
        this.mIsDebug = isDebug;
        return sHosCloudLink;
    }

    /**
     * Host服务名
     *
     * @param hostName 服务名
     * @return HosCloudLink实例
     */
    public HosCloudLink setHostPkgName(String hostName) {
        this.mHostPkgName = hostName;
        return sHosCloudLink;
    }

    /**
     * 设置设备UDID
     *
     * @param udid 设备UDID
     * @return HosCloudLink实例
     */
    public HosCloudLink setUDID(String udid) {
        this.mUdid = udid;
        return sHosCloudLink;
    }

    /**
     * 主动传入上下文
     *
     * @param context 应初始化环境
     * @return  HosCloudLink实例
     */
    public HosCloudLink withContext(@NonNull Context context) {
        // Only the application context is kept, so a passed Activity is not held by this static
        // singleton.
        this.mContext = context.getApplicationContext();
        return sHosCloudLink;
    }
}
