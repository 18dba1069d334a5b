/*
 * Loads one font's details for a screen and reports them through a callback. loadData reads the
 * launching intent and either delivers the font passed in directly or calls initDataFromInternet,
 * which fetches fresh data on an IO thread and hands the result back on the main thread. Each path
 * ends in one call to wrapFontInfo or loadDataFailed. setCallback must be called before loadData,
 * because the callback field starts null.
 */
package unnamed;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.BadParcelableException;
import android.text.TextUtils;

import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.common.Const;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.FontInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.hitop.NetHelper;
import com.hihonor.android.thememanager.hitop.entity.res.GetFontBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetResBaseBodyBean;

import java.util.List;

public class FontModel {
    /**
     * Set only through setCallback, which ignores null.
     */
    private Callback2 callback;

    /**
     * The clicked font taken from the intent; it is the fallback result and the source of the
     * recommendation and algorithm ids copied onto fetched data.
     */
    private FontInfo item = null;

    public interface Callback2 {
        void loadDataFailed();

        void loadDataSuccess(FontInfo fontInfo);
    }

    @SuppressLint({"CheckResult"})
    private void initDataFromInternet(final int serId, final boolean isPullDown) {
        GetResBaseBodyBean updateResRequest = HitopHelper.updateResRequestFromHitopId(4, serId);
        // No request could be built for this id, so the clicked item is delivered as is; if that
        // item is null, the load fails.
        if (updateResRequest == null) {
            wrapFontInfo(this.item);
            return;
        }
        // loadData passes the inverse of res_is_need_update here, so a forced update disables the
        // API cache.
        updateResRequest.setNeedApiCache(isPullDown);
        if (AgreeRepo.isOpenDetailHotRank()) {
            updateResRequest.setShowRanking(1);
        }
        final GetResBaseBodyBean getResBaseBodyBean = updateResRequest;
        Observable.<FontInfo>create(emitter -> {
            List<FontInfo> resList = null;
            // Only font requests are fetched; any other request type leaves resList null and falls
            // back to the clicked item.
            if (getResBaseBodyBean instanceof GetFontBodyBean) {
                resList = FontInfo.parseFontInfoList(NetHelper.INSTANCE.getFontInfo((GetFontBodyBean) getResBaseBodyBean, null, Const.Cache.NET), null);
            }
            FontInfo item = FontModel.this.item;
            if (!CollectionUtils.isEmpty(resList)) {
                item = resList.get(0);
            } else if (item != null) {
                DownloadInfo downinfo = DownloadInfo.queryDownloadItem(serId);
                if (downinfo != null) {
                    item.price = downinfo.price;
                    item.onlineResType = 4;
                    item.showPrice = false;
                }
            }
            // Fetched data keeps the recommendation type and algorithm ids of the item the user
            // clicked.
            if (!(item == null || FontModel.this.item == null)) {
                item.setResRecommendType(FontModel.this.item.getResRecommendType());
                item.setAlgoId(FontModel.this.item.getAlgoId());
                item.setAlgoTraceId(FontModel.this.item.getAlgoTraceId());
            }
            // If item is null here, RxJava 2 turns the null into an error. The error consumer then
            // runs and, with the clicked item also null, calls loadDataFailed.
            emitter.onNext(item);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(fontInfo -> {
            FontModel.this.wrapFontInfo(fontInfo);
        }, throwable -> {
            // A network or parsing failure falls back to the clicked item, or to a failure when
            // there is none.
            FontModel.this.wrapFontInfo(FontModel.this.item);
        });
    }

    private void wrapFontInfo(FontInfo item) {
        if (item != null) {
            // Fills a missing package path from the package name, passing whether the price is
            // above zero; for example, a price of 0.0 passes false.
            if (TextUtils.isEmpty(item.packagePath)) {
                item.packagePath = ThemeHelper.generateDownloadItemPath(item.packageName, item.price > 0.0d);
            }
            this.callback.loadDataSuccess(item);
            return;
        }
        this.callback.loadDataFailed();
    }

    public void loadData(Intent intent) {
        if (intent == null) {
            this.callback.loadDataFailed();
            return;
        }
        try {
            // -1 marks an absent service id, which sends the load to the clicked item instead.
            int serviceId = intent.getIntExtra("service_id", -1);
            this.item = (FontInfo) intent.getParcelableExtra("key_clicked_item");
            boolean isNeedUpdate = intent.getBooleanExtra("res_is_need_update", false);
            boolean isAudit = intent.getBooleanExtra("key_is_audit", false);
            if (serviceId != -1) {
                initDataFromInternet(serviceId, !isNeedUpdate);
            } else if (this.item != null) {
                // Audit views and items that need no refresh are delivered straight away;
                // otherwise the item's own service id is fetched.
                if (isAudit || !HttpUtils.isNeedRequestData(this.item)) {
                    this.item.setAudit(isAudit);
                    wrapFontInfo(this.item);
                } else {
                    initDataFromInternet(this.item.serviceId, !isNeedUpdate);
                }
            } else {
                this.callback.loadDataFailed();
            }
        } catch (BadParcelableException e) {
            // A malformed parcelable extra ends the load as a failure instead of crashing.
            LogUtil2.error("ph1", "FontModel loadData BadParcelableException");
            this.callback.loadDataFailed();
        } catch (Exception e2) {
            ExceptionLogHelper.logError(e2, new StringBuilder("FontModel loadData causeException : "), "ph1");
            this.callback.loadDataFailed();
        }
    }

    public void setCallback(Callback2 callback2) {
        if (callback2 != null) {
            this.callback = callback2;
        }
    }
}
