/*
 * Finds the theme to display from a launching Intent and reports the result through one
 * ThemeLoadCallback. loadData reads the service id and the clicked item, then either delivers the
 * item directly or calls getFromInternet. getFromInternet runs fetchThemeFromNet on an RxJava io
 * thread, and deliverSuccess or deliverFailure then runs on the Android main thread. A null
 * callback drops results, so setCallback must come before loadData for anything to be received.
 */
package unnamed;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableEmitter;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.BadParcelableException;

import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.common.Const;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.hitop.NetHelper;
import com.hihonor.android.thememanager.hitop.entity.res.GetAodBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetIconBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetResBaseBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetThemeBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetThemeRspBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetWidgetBodyBean;

import java.util.List;

public class ThemeDataLoader {
    private static final String TAG = "e55";
    /**
     * This field is read only when a result is delivered. Replacing it while a fetch is running
     * sends that fetch's result to the new callback.
     */
    private ThemeLoadCallback callback;

    public interface ThemeLoadCallback {
        void loadDataFailed();

        void loadDataSuccess(ThemeInfo theme);
    }

    /**
     * This must end the emitter once: with onError when no theme can be resolved, or with onNext
     * followed by onComplete. Exceptions thrown by NetHelper leave the lambda, and
     * Observable.create routes them to onError.
     */
    private static void fetchThemeFromNet(int onlineResType, GetResBaseBodyBean bodyBean, ThemeInfo themeInfo, int serviceId, ObservableEmitter emitter) throws Exception {
        GetThemeRspBean rspBean;
        // Types 3, 90 and 91 cast the body to the matching bean subclass, so a body of another
        // class throws ClassCastException, which reaches deliverFailure. Any other type uses the
        // theme endpoint only when the body is a GetThemeBodyBean.
        if (3 == onlineResType) {
            rspBean =
                    NetHelper.INSTANCE.getAodList((GetAodBodyBean) bodyBean, null, Const.Cache.CACHE_ELSE_NET);
        } else if (90 == onlineResType) {
            rspBean =
                    NetHelper.INSTANCE.getWidgetList((GetWidgetBodyBean) bodyBean, null, Const.Cache.CACHE_ELSE_NET);
        } else if (91 == onlineResType) {
            rspBean =
                    NetHelper.INSTANCE.getIconList((GetIconBodyBean) bodyBean, null, Const.Cache.CACHE_ELSE_NET);
        } else if (bodyBean instanceof GetThemeBodyBean) {
            rspBean =
                    NetHelper.INSTANCE.getThemeList((GetThemeBodyBean) bodyBean, null, Const.Cache.CACHE_ELSE_NET);
        } else {
            rspBean = null;
        }
        List<ThemeInfo> themeList = HitopHelper.handThemeDataFromBean(rspBean);
        ThemeInfo resultInfo;
        // Only the first theme in a non-empty response is used. Otherwise the passed-in theme is
        // returned, and if a download record exists for serviceId it takes that record's price and
        // requested type, and its price is hidden.
        if (!CollectionUtils.isEmpty(themeList)) {
            resultInfo = themeList.get(0);
        } else {
            if (themeInfo != null) {
                DownloadInfo ds = DownloadInfo.queryDownloadItem(serviceId);
                if (ds != null) {
                    themeInfo.price = ds.price;
                    themeInfo.onlineResType = onlineResType;
                    themeInfo.showPrice = false;
                }
            }
            resultInfo = themeInfo;
        }
        // This is reached when the response is empty and no theme was passed in, for example
        // service_id 42 with no clicked item.
        if (resultInfo == null) {
            emitter.onError(new Throwable("Find Null Theme From Net"));
            return;
        }
        // Carry the recommendation data of the passed-in theme over to the fetched one
        if (themeInfo != null) {
            resultInfo.setResRecommendType(themeInfo.getResRecommendType());
            resultInfo.setAlgoId(themeInfo.getAlgoId());
            resultInfo.setAlgoTraceId(themeInfo.getAlgoTraceId());
        }
        emitter.onNext(resultInfo);
        emitter.onComplete();
    }

    /**
     * When no request body can be built, the answer comes synchronously: the raw theme as a
     * success, or a failure if there is none. Otherwise isNeedCache is stored on the body, ranking
     * is requested when AgreeRepo.isOpenDetailHotRank holds, and the result arrives later on the
     * main thread.
     */
    @SuppressLint("CheckResult")
    public void getFromInternet(int resType, int serviceId, final ThemeInfo rawTheme, boolean isNeedCache) {
        LogHelper.logIntMessage(resType, "getFromInternet resType = ", TAG);
        GetResBaseBodyBean bodyBean = HitopHelper.updateResRequestFromHitopId(resType, serviceId);
        if (bodyBean == null) {
            if (callback == null) {
                return;
            }
            if (rawTheme != null) {
                callback.loadDataSuccess(rawTheme);
            } else {
                callback.loadDataFailed();
            }
        } else {
            bodyBean.setNeedApiCache(isNeedCache);
            if (AgreeRepo.isOpenDetailHotRank()) {
                bodyBean.setShowRanking(1);
            }
            // Nothing keeps the returned Disposable, so the fetch always runs to completion.
            Observable.<ThemeInfo>create(emitter -> fetchThemeFromNet(resType, bodyBean, rawTheme, serviceId, emitter))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(themeInfo -> deliverSuccess(themeInfo), throwable -> deliverFailure(throwable));
        }
    }

    /**
     * Returns the id as decimal text. service_id is used first, for example 1205 gives "1205";
     * otherwise the clicked item's id is used; otherwise null. The clicked item is unparceled
     * before service_id is checked, so a BadParcelableException returns null even when service_id
     * is valid.
     */
    public String getServiceIdFromIntent(Intent intent) {
        if (intent == null) {
            LogUtil2.info(TAG, "intent is null");
            return null;
        }
        try {
            int intExtra = intent.getIntExtra("service_id", -1);
            ItemInfo item =
                    (ItemInfo) intent.getParcelableExtra("key_clicked_item");
            if (((long) intExtra) != -1) {
                return "" + ((long) intExtra);
            }
            if (item != null) {
                return "" + item.getServiceId();
            }
            return null;
        } catch (BadParcelableException e) {
            LogUtil2.error(TAG, "ThemeModel loadData BadParcelableException ");
            return null;
        }
    }

    /**
     * service_id takes priority and always goes to the network, with the resType extra defaulting
     * to 1. Otherwise a clicked ThemeInfo is fetched only when it is not an audit and HttpUtils
     * asks for it. In every other case it is delivered as is. An exception is logged and reported
     * through loadDataFailed.
     */
    public void loadData(Intent intent) {
        if (intent == null) {
            LogUtil2.info(TAG, "intent is null");
            return;
        }
        try {
            int serviceId = intent.getIntExtra("service_id", -1);
            ThemeInfo themeInfo = null;
            ItemInfo clickedItem = (ItemInfo) intent.getParcelableExtra("key_clicked_item");
            // A clicked item that is not a ThemeInfo is logged and then treated as absent.
            if (clickedItem instanceof ThemeInfo) {
                themeInfo = (ThemeInfo) clickedItem;
            } else if (clickedItem != null) {
                LogUtil2.error(TAG, "loadData: KEY_CLICKED_ITEM is " + clickedItem.getClass().getSimpleName() + ", expected ThemeInfo. Falling back to serverId path.");
            }
            boolean isNeedUpdate = intent.getBooleanExtra("res_is_need_update", false);
            boolean isAudit = intent.getBooleanExtra("key_is_audit", false);
            if (themeInfo != null) {
                LogUtil2.info(TAG, "Loading data. Theme title is " + themeInfo.title);
            }
            if (serviceId != -1) {
                // Cache use is the inverse of res_is_need_update, so true gives isNeedCache false.
                getFromInternet(intent.getIntExtra("resType", 1), serviceId, themeInfo, !isNeedUpdate);
            } else if (themeInfo != null) {
                if (!isAudit && HttpUtils.isNeedRequestData(themeInfo)) {
                    getFromInternet(themeInfo.onlineResType, themeInfo.serviceId, themeInfo, !isNeedUpdate);
                } else {
                    // This branch also runs when isAudit is false and HttpUtils declines, which
                    // resets the audit flag to false.
                    themeInfo.setAudit(isAudit);
                    if (callback != null) {
                        callback.loadDataSuccess(themeInfo);
                    }
                }
            } else {
                LogUtil2.info(TAG, "loadData is failed");
                if (callback != null) {
                    callback.loadDataFailed();
                }
            }
        } catch (BadParcelableException e) {
            LogUtil2.error(TAG, "ThemeModel loadData BadParcelableException ");
            if (callback != null) {
                callback.loadDataFailed();
            }
        } catch (Exception e2) {
            LogUtil2.error(TAG, "ThemeModel loadData Exception : " + e2.getMessage() + " } ");
            if (callback != null) {
                callback.loadDataFailed();
            }
        }
    }

    private void deliverSuccess(ThemeInfo themeInfo) throws Exception {
        if (callback != null) {
            callback.loadDataSuccess(themeInfo);
        }
    }

    /**
     * e carries, for example, the "Find Null Theme From Net" error emitted by fetchThemeFromNet.
     */
    private void deliverFailure(Throwable e) throws Exception {
        LogUtil2.error(TAG, "getFromInternet throwable = " + e.getMessage());
        if (callback != null) {
            callback.loadDataFailed();
        }
    }

    public void setCallback(ThemeLoadCallback callback) {
        this.callback = callback;
    }
}
