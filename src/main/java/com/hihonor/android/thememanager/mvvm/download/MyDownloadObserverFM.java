/*
 * Schedules a subclass reload on the main thread whenever the local resources this fragment lists
 * change. Two sources feed the same debounced path: a ContentObserver registered in onAttach on a
 * content URI chosen from the resType argument, and a ResChangeReceiver listener that reacts only
 * to changes of the same resType. Each event drops any pending reload message and posts a new one
 * 500 ms later, so a burst of changes yields one reLoad call. onDetach undoes all three pieces: it
 * unregisters the observer, clears the handler and unbinds the receiver.
 */
package com.hihonor.android.thememanager.mvvm.download;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.databinding.ViewDataBinding;

import com.hihonor.android.arch.mvvm.base.BaseViewModel;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.FontInfo;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.detail.ResChangeReceiver;
import com.hihonor.android.thememanager.mvvm.LoadSirFragment;

import unnamed.LogUtil2;

public abstract class MyDownloadObserverFM<V extends ViewDataBinding, VM extends BaseViewModel> extends
        LoadSirFragment<V, VM> {
    public static final String DEEPLINK_FROM = "deeplinkFrom";

    public static final String MENU_ID = "menuId";

    public static final String IS_FROM_DEEPLINK = "isFromDeepLink";

    /**
     * Argument key read in onAttach to set resType, which picks the observed URI.
     */
    public static final String DOWNLOAD_RES_TYPE = "res_type";

    public static final String DOWNLOAD_RES_FROM = "res_from";

    private static final String TAG = MyDownloadObserverFM.class.getSimpleName();

    /**
     * The only message kind the handler acts on; it means "call reLoad".
     */
    private static final int DATA_RELOAD = 1;

    /**
     * Delay in milliseconds, restarted by every new change: changes at 0, 200 and 400 ms give a
     * single reLoad at about 900 ms.
     */
    private static final int DATA_RELOAD_DELAY = 500;

    /**
     * When false, observer changes stop scheduling reloads but still set isNeedRefresh; the
     * ResChangeReceiver path does not check this flag.
     */
    public boolean isNeedObserver = true;

    /**
     * Set on every observer change and never cleared here, so subclasses can read it to refresh
     * later.
     */
    public boolean isNeedRefresh = false;

    ResChangeReceiver resChangeReceiver;

    /**
     * Stays 0 when the fragment has no arguments, which falls into the default branch and
     * registers no observer.
     */
    protected int resType;

    protected int showDataType;

    /**
     * Bound to the main looper so reLoad runs on the UI thread even when a change arrives on
     * another thread.
     */
    private final Handler mUIHandler = new Handler(Looper.getMainLooper(), message -> onReloadMessage(message));

    /**
     * With a null Handler, onChange is called on the thread that delivers the notification, hence
     * the hop through mUIHandler.
     */
    protected ContentObserver dataChangeObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            if (isNeedObserver) {
                // Removing before sending turns repeated changes into one delayed reload instead
                // of a queue of reloads.
                mUIHandler.removeMessages(DATA_RELOAD);
                mUIHandler.sendEmptyMessageDelayed(DATA_RELOAD, DATA_RELOAD_DELAY);
            }
            isNeedRefresh = true;
        }
    };

    public abstract void reLoad();

    /**
     * Returning true marks the message as consumed; any other what value returns false and is left
     * to the Handler's default handling.
     */
    private boolean onReloadMessage(Message message) {
        if (message.what == DATA_RELOAD) {
            LogUtil2.info(TAG, "reload local data ; resType = " + resType);
            reLoad();
            return true;
        }
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null) {
            // 从 Bundle 中获取 resType 参数
            if (getArguments() != null) {
                // getInt returns 0 when the key is absent.
                resType = getArguments().getInt(DOWNLOAD_RES_TYPE);
            }
            
            // 根据不同的 resType 注册对应的 ContentObserver
            try {
                // Each case unregisters first so a repeated attach does not add the same observer
                // twice; notifyForDescendants is true, so changes to child URIs also trigger it.
                // Values 1, 3, 90 and 91 all watch ThemeInfo.CONTENT_URI.
                switch (resType) {
                    case 1:
                        activity.getContentResolver().unregisterContentObserver(dataChangeObserver);
                        activity.getContentResolver().registerContentObserver(ThemeInfo.CONTENT_URI, true, dataChangeObserver);
                        LogUtil2.info(TAG, "ContentObserver successfully registered for ThemeInfo.CONTENT_URI");
                        break;

                    case 2:
                    case 5:
                        activity.getContentResolver().unregisterContentObserver(dataChangeObserver);
                        activity.getContentResolver().registerContentObserver(DownloadInfo.URI_THEMEINFO, true, dataChangeObserver);
                        LogUtil2.info(TAG, "ContentObserver successfully registered for DownloadInfo.URI_THEMEINFO");
                        break;

                    case 3:
                    case 90:
                    case 91:
                        activity.getContentResolver().unregisterContentObserver(dataChangeObserver);
                        activity.getContentResolver().registerContentObserver(ThemeInfo.CONTENT_URI, true, dataChangeObserver);
                        LogUtil2.info(TAG, "ContentObserver successfully registered for ThemeInfo.CONTENT_URI");
                        break;

                    case 4:
                        activity.getContentResolver().unregisterContentObserver(dataChangeObserver);
                        activity.getContentResolver().registerContentObserver(FontInfo.CONTENT_URI, true, dataChangeObserver);
                        LogUtil2.info(TAG, "ContentObserver successfully registered for FontInfo.CONTENT_URI");
                        break;

                    default:
                        LogUtil2.info(TAG, "Unknown resource type: " + resType + ", skip observer registration");
                        break;
                }
            } catch (SecurityException e) {
                LogUtil2.info(TAG, "SecurityException when registering observer: " + e.getMessage());
            } catch (Exception e) {
                LogUtil2.info(TAG, "Exception when registering observer: " + e.getMessage());
            }
            
            // A new receiver is made on each attach; its listener only reloads when the changed
            // type equals resType, and it ignores deletions.
            resChangeReceiver = new ResChangeReceiver();
            resChangeReceiver.bind(new ResChangeReceiver.ResChangeListener() {
                @Override
                public void onResChanged(int changedResType) {
                    if (resType == changedResType && mUIHandler != null) {
                        mUIHandler.removeMessages(DATA_RELOAD);
                        mUIHandler.sendEmptyMessageDelayed(DATA_RELOAD, DATA_RELOAD_DELAY);
                    }
                }

                @Override
                public void onResDeleted(int changedResType, int position) {

                }
            });
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        
        // 安全地取消注册 ContentObserver
        if (getActivity() != null) {
            try {
                getActivity().getContentResolver().unregisterContentObserver(dataChangeObserver);
                LogUtil2.info(TAG, "ContentObserver successfully unregistered");
            } catch (SecurityException e) {
                LogUtil2.info(TAG, "SecurityException when unregistering observer: " + e.getMessage());
            } catch (Exception e) {
                LogUtil2.info(TAG, "Exception when unregistering observer: " + e.getMessage());
            }
        } else {
            LogUtil2.info(TAG, "Activity is null, skip ContentObserver unregistration");
        }
        
        // 安全地清除 UIHandler
        if (mUIHandler != null) {
            // removeCallbacksAndMessages(null) clears every pending message, so no reload can
            // reach reLoad after detach.
            mUIHandler.removeMessages(DATA_RELOAD);
            mUIHandler.removeCallbacksAndMessages(null);
            LogUtil2.info(TAG, "UIHandler messages cleared");
        } else {
            LogUtil2.info(TAG, "UIHandler is null, skip message cleanup");
        }
        
        // Null when onAttach ran with a null activity and so never created the receiver.
        if (resChangeReceiver != null) {
            resChangeReceiver.unBind();
            LogUtil2.info(TAG, "ResChangeReceiver unbound");
        } else {
            LogUtil2.info(TAG, "ResChangeReceiver is null, skip unbind");
        }
    }
}
