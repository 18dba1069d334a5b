/*
 * Loads the wallpaper to show and a list of related wallpapers from a launching intent, fetching
 * details over the network when needed, and reports the outcome through WallpaperCallback.
 * loadData picks one of four routes: a batch of service ids fetched together with Observable.zip,
 * a single service id, the clicked item refetched or used as is, or failure. Requests run on the
 * io scheduler and results are handled on the Android main thread, where wrapWallpaperInfo merges
 * the current wallpaper into the shared list and calls the callback. setCallback must run before
 * loadData, because some failure paths call the callback without a null check.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.BadParcelableException;

import androidx.annotation.NonNull;

import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.common.Const;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.WallPaperInfo;
import com.hihonor.android.thememanager.hitop.NetHelper;
import com.hihonor.android.thememanager.hitop.entity.res.GetLiveWallpaperBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetResBaseBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetWallpaperBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetWallpaperRspBean;
import com.hihonor.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class WallpaperModel {

    public static final String TAG = "pp5";

    /**
     * Holds the wallpaper to show. It is set from the intent, replaced by fetched results, and
     * merged into wallpaperList before the callback is told.
     */
    private WallPaperInfo currentWallpaper = null;

    /**
     * loadData replaces this list wholesale with the intent's list or the cached list, and either
     * may be null, which is why later code checks for null first.
     */
    private ArrayList wallpaperList = new ArrayList(10);

    /**
     * Kept so that wrapWallpaperInfo can fall back to the clicked item while currentWallpaper is
     * still null.
     */
    private SafeIntent safeIntent;
    private WallpaperCallback callback;

    public interface WallpaperCallback {
        void loadDataFailed();

        void loadDataSuccess(WallPaperInfo currentWallpaper, List<WallPaperInfo> wallpapers);
    }

    // Entry points of the lambdas below.
    public static void handleOtherWallpaperInfo(WallpaperModel model, Object data) {
        model.addOtherWallpaperInfo(data);
    }

    public static void handleCurrentWallpaper(WallpaperModel model, WallPaperInfo wallPaperInfo) {
        try {
            model.onCurrentWallpaperLoaded(wallPaperInfo);
        } catch (Throwable thrown) {
            // sneakyThrow lets a checked exception escape the lambda unchanged, so RxJava routes
            // it to the subscriber's error consumer.
            throw sneakyThrow(thrown);
        }
    }

    public static void handleCurrentWallpaperError(WallpaperModel model, Throwable th) {
        try {
            model.onCurrentWallpaperFailed(th);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void handleServiceId(WallpaperModel model, int resType, ArrayList observables, Integer serviceId) {
        model.addWallpaperObservable(resType, observables, serviceId);
    }

    public static void handleWallpaperSubscribe(WallpaperModel model, int resType, GetResBaseBodyBean getResBaseBodyBean, ObservableEmitter<WallPaperInfo> emitter) {
        try {
            model.emitWallpaper(resType, getResBaseBodyBean, emitter);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressLint({"CheckResult"})
    private void initAllDataFromFromInternet(@NonNull Intent intent, Long serviceId, List<Integer> serviceIdList, int resType, boolean isNeedUpdate) {
        // With no id list, the batch step is skipped and control goes straight to loading the
        // current wallpaper.
        if (!CollectionUtils.isEmpty(serviceIdList)) {
            ArrayList<Observable<WallPaperInfo>> observables = new ArrayList<>();
            // Builds one deferred request per service id; no network call runs until zip
            // subscribes.
            serviceIdList.forEach(id -> handleServiceId(this, resType, observables, id));
            if (!CollectionUtils.isEmpty((Collection) observables)) {
                // zip waits until every request has emitted and passes their results as one list
                // in id order. If any request errors, the error branch runs, the list merge is
                // skipped, and the current wallpaper is still loaded.
                Observable.zip(observables, (Object[] results) -> Arrays.asList(results)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(wallpaperInfoList -> {
                    wrapOtherWallpaperInfo(wallpaperInfoList);
                    // Runs after the merge, so the current wallpaper is placed into the
                    // already-extended list.
                    otherInfoRequestFinish(intent, serviceId, resType, isNeedUpdate);
                }, e -> {
                    AppLog.error(TAG, "initAllDataFromFromInternet " + e.getMessage());
                    otherInfoRequestFinish(intent, serviceId, resType, isNeedUpdate);
                });
                return;
            }
            return;
        }
        otherInfoRequestFinish(intent, serviceId, resType, isNeedUpdate);
    }

    @SuppressLint({"CheckResult"})
    private void initCurrentDataFromInternet(long serviceId, int resType, boolean isNeedUpdate) {
        GetResBaseBodyBean updateResRequestFromHitopId = HitopHelper.updateResRequestFromHitopId(resType, serviceId);
        // A null request means none could be built, so the known current wallpaper is reported
        // without a refresh.
        if (updateResRequestFromHitopId == null) {
            wrapWallpaperInfo(false);
            return;
        }
        // Callers pass the inverse of the intent's res_is_need_update flag here, so API caching is
        // on when no update is requested.
        updateResRequestFromHitopId.setNeedApiCache(isNeedUpdate);
        if (AgreeRepo.isOpenDetailHotRank()) {
            updateResRequestFromHitopId.setShowRanking(1);
        }
        // Success stores the fetched item as current and reports with sorting on; failure reports
        // the existing current wallpaper unchanged.
        wallpaperObservable(updateResRequestFromHitopId, resType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(info -> handleCurrentWallpaper(this, info), th -> handleCurrentWallpaperError(this, th));
    }

    private void addOtherWallpaperInfo(Object data) {
        // Items that are not WallPaperInfo are ignored. A new item is appended at the end. An item
        // already present by equals is swapped for the new object at its old index, so a fresh
        // copy of entry 3 lands back at index 3.
        if (data instanceof WallPaperInfo) {
            WallPaperInfo wallPaperInfo = (WallPaperInfo) data;
            if (!this.wallpaperList.contains(wallPaperInfo)) {
                this.wallpaperList.add(wallPaperInfo);
                return;
            }
            int indexOf = this.wallpaperList.indexOf(wallPaperInfo);
            this.wallpaperList.remove(wallPaperInfo);
            this.wallpaperList.add(indexOf, wallPaperInfo);
        }
    }

    private void addWallpaperObservable(int resType, List observables, Integer serviceId) {
        GetResBaseBodyBean updateResRequestFromHitopId = HitopHelper.updateResRequestFromHitopId(resType, serviceId.intValue());
        // Ranking is requested here without consulting AgreeRepo, unlike the single-item path.
        updateResRequestFromHitopId.setShowRanking(1);
        observables.add(wallpaperObservable(updateResRequestFromHitopId, resType));
    }

    private void emitWallpaper(int i, GetResBaseBodyBean getResBaseBodyBean, ObservableEmitter<WallPaperInfo> emitter) throws Exception {
        List<WallPaperInfo> parseLiveWallPaperList;
        // Type 5 goes through the live-wallpaper API and casts the body to
        // GetLiveWallpaperBodyBean. Other types need a GetWallpaperBodyBean; otherwise the list
        // stays null and the emitter signals an error.
        if (5 == i) {
            parseLiveWallPaperList = WallPaperInfo.parseLiveWallPaperList(NetHelper.INSTANCE.getLiveWallpaper((GetLiveWallpaperBodyBean) getResBaseBodyBean, null, Const.Cache.NET), null);
        } else {
            GetWallpaperRspBean wallpaperInfo = getResBaseBodyBean instanceof GetWallpaperBodyBean ? NetHelper.INSTANCE.getWallpaperInfo((GetWallpaperBodyBean) getResBaseBodyBean, null, Const.Cache.NET) : null;
            parseLiveWallPaperList = wallpaperInfo != null ? WallPaperInfo.parseWallPaperList(wallpaperInfo, null) : null;
        }
        if (!CollectionUtils.isEmpty(parseLiveWallPaperList)) {
            // Only the first parsed item is used. When a current wallpaper exists, its
            // recommendation type and algorithm ids are copied onto that item.
            ItemInfo itemInfo = (ItemInfo) parseLiveWallPaperList.get(0);
            ItemInfo itemInfo2 = this.currentWallpaper;
            if (itemInfo2 != null) {
                itemInfo.setResRecommendType(itemInfo2.getResRecommendType());
                itemInfo.setAlgoId(this.currentWallpaper.getAlgoId());
                itemInfo.setAlgoTraceId(this.currentWallpaper.getAlgoTraceId());
            }
            // Emits exactly one item and then completes, which gives zip one result per request to
            // combine.
            emitter.onNext(parseLiveWallPaperList.get(0));
            emitter.onComplete();
            return;
        }
        // A null or empty result becomes an error, which reaches the error consumer of whichever
        // subscriber built this observable.
        emitter.onError(new Throwable("Find Null Theme From Net"));
    }

    private void onCurrentWallpaperLoaded(WallPaperInfo wallPaperInfo) throws Exception {
        this.currentWallpaper = wallPaperInfo;
        wrapWallpaperInfo(true);
    }

    public void otherInfoRequestFinish(@NonNull Intent intent, Long serviceId, int resType, boolean isNeedUpdate) {
        // Resets the current wallpaper to the clicked item from the raw intent, discarding
        // whatever the batch step or loadData set earlier.
        this.currentWallpaper = (WallPaperInfo) intent.getParcelableExtra("key_clicked_item");
        // A value of -1 means no single service id was passed; any other id is fetched with the
        // given resource type.
        if (serviceId.longValue() != -1) {
            initCurrentDataFromInternet(serviceId.longValue(), resType, !isNeedUpdate);
            return;
        }
        WallPaperInfo wallPaperInfo = this.currentWallpaper;
        if (wallPaperInfo != null) {
            // An item that needs no refresh is reported directly; otherwise it is refetched by its
            // own serviceId and onlineResType.
            if (!HttpUtils.isNeedRequestData(wallPaperInfo)) {
                wrapWallpaperInfo(false);
                return;
            } else {
                ItemInfo itemInfo = this.currentWallpaper;
                initCurrentDataFromInternet(itemInfo.serviceId, itemInfo.onlineResType, !isNeedUpdate);
                return;
            }
        }
        // Reached when there is neither a service id nor a clicked item; this needs setCallback to
        // have been called.
        this.callback.loadDataFailed();
    }

    private void onCurrentWallpaperFailed(Throwable th) throws Exception {
        wrapWallpaperInfo(false);
    }

    private Observable<WallPaperInfo> wallpaperObservable(GetResBaseBodyBean baseBodyBean, int resType) {
        // The observable is deferred: the network call in emitWallpaper runs only on subscription,
        // on whatever scheduler the subscriber chooses.
        return Observable.create(emitter -> handleWallpaperSubscribe(this, resType, baseBodyBean, emitter));
    }

    private void wrapOtherWallpaperInfo(List<Object> wallpaperInfoList) {
        if (!CollectionUtils.isEmpty(wallpaperInfoList)) {
            AppLog.info(TAG, "wrapOtherWallpaperInfo " + wallpaperInfoList.size());
            // loadData can leave the list null when neither the intent nor the cache supplies one.
            if (this.wallpaperList == null) {
                this.wallpaperList = new ArrayList(10);
            }
            wallpaperInfoList.forEach(data -> handleOtherWallpaperInfo(this, data));
        }
    }

    /**
     * isSortList is true only after a fresh fetch. In that case an equal entry already in the list
     * is swapped for the fetched object at the same index, while with false the old object stays.
     */
    private void wrapWallpaperInfo(boolean isSortList) {
        if (this.wallpaperList == null) {
            this.wallpaperList = new ArrayList(10);
        }
        // Falls back to the clicked item from the wrapped intent when no current wallpaper was set
        // or fetched.
        if (this.currentWallpaper == null && this.safeIntent != null) {
            this.currentWallpaper = (WallPaperInfo) this.safeIntent.getParcelableExtra("key_clicked_item");
            AppLog.info(TAG, "user DefaultWallpaper");
        }
        if (this.currentWallpaper != null) {
            if (!this.wallpaperList.contains(this.currentWallpaper)) {
                this.wallpaperList.add(this.currentWallpaper);
            } else if (isSortList) {
                int indexOf = this.wallpaperList.indexOf(this.currentWallpaper);
                this.wallpaperList.remove(this.currentWallpaper);
                this.wallpaperList.add(indexOf, this.currentWallpaper);
            }
        }
        // Success needs both a current wallpaper and a callback; with no callback, only a log line
        // is written.
        if (this.currentWallpaper != null && this.callback != null) {
            this.callback.loadDataSuccess(this.currentWallpaper, this.wallpaperList);
        } else if (this.callback != null) {
            this.callback.loadDataFailed();
        } else {
            AppLog.info(TAG, "wrapWallpaperInfo other");
        }
    }

    public void loadData(Intent intent) {
        if (intent == null) {
            return;
        }
        this.safeIntent = new SafeIntent(intent);
        try {
            // The intent's list takes priority. The cached list is read only when the intent has
            // none, and clearList is called right after reading it.
            this.wallpaperList = intent.getParcelableArrayListExtra("key_list_items");
            if (this.wallpaperList == null) {
                this.wallpaperList = WallpaperListCache.getInstance().getList();
                WallpaperListCache.getInstance().clearList();
            }
            this.currentWallpaper = (WallPaperInfo) intent.getParcelableExtra("key_clicked_item");
            boolean booleanExtra = intent.getBooleanExtra("key_is_audit", false);
            // The default of -1 marks that no single service id was passed; the int is then
            // widened to long.
            long serviceId = intent.getIntExtra("service_id", -1);
            ArrayList<Integer> integerArrayListExtra = intent.getIntegerArrayListExtra("service_id_list");
            boolean booleanExtra2 = intent.getBooleanExtra("isLiveWallpaper", false);
            boolean booleanExtra3 = intent.getBooleanExtra("res_is_need_update", false);
            // The type becomes 5 when the resType extra is 5 or isLiveWallpaper is set, and 2
            // otherwise; for example, resType 3 without the live flag gives 2.
            int i = (intent.getIntExtra("resType", 2) == 5 || booleanExtra2) ? 5 : 2;
            // The routes are tried in order: id list, then single id, then clicked item. Audit
            // mode skips any refresh of the clicked item.
            if (!CollectionUtils.isEmpty((Collection) integerArrayListExtra)) {
                initAllDataFromFromInternet(intent, serviceId, integerArrayListExtra, i, booleanExtra3);
            } else if (-1 != serviceId) {
                initCurrentDataFromInternet(serviceId, i, !booleanExtra3);
            } else if (this.currentWallpaper != null) {
                if (booleanExtra || !HttpUtils.isNeedRequestData(this.currentWallpaper)) {
                    wrapWallpaperInfo(false);
                } else {
                    WallPaperInfo wallPaperInfo = this.currentWallpaper;
                    initCurrentDataFromInternet(wallPaperInfo.serviceId, wallPaperInfo.onlineResType, !booleanExtra3);
                }
            } else {
                this.callback.loadDataFailed();
            }
        } catch (BadParcelableException unused) {
            AppLog.error(TAG, "WallpaperModel loadData BadParcelableException ");
            if (this.callback != null) {
                this.callback.loadDataFailed();
            }
        } catch (Exception unused2) {
            AppLog.error(TAG, "WallpaperModel loadData Exception ");
            if (this.callback != null) {
                this.callback.loadDataFailed();
            }
        }
    }

    public void setCallback(WallpaperCallback wallpaperCallback) {
        this.callback = wallpaperCallback;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged. The
        // RuntimeException return type lets callers write throw, which satisfies the compiler's
        // flow checks.
        throw (T) thrown;
    }
}
