/*
 * Requests rank configuration through NetHelper and reports the outcome to the ResourceLoader2
 * base through loadSuccess or loadFail. A response with an empty items collection is reported as a
 * failure with the message emptyData. The anonymous observer stores the handle it receives in
 * onSubscribe, so that onCleared can dispose of the pending request later.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.hihonor.android.thememanager.common.Const;
import com.hihonor.android.thememanager.hitop.NetHelper;
import com.hihonor.android.thememanager.hitop.entity.GetRankConfigEntry;
import com.hihonor.android.thememanager.hitop.entity.GetRankConfigRspBean;

public class RankListLoader<T> extends ResourceLoader2<T, GetRankConfigEntry> {
    /**
     * Written only by onSubscribe, so it stays null until a load has subscribed. A later load
     * replaces it, so onCleared disposes only the latest handle.
     */
    private DisposableResource disposable;

    @Override // unnamed.ResourceLoader2
    public void load(GetRankConfigEntry getRankConfigEntry) {
        NetHelper.INSTANCE.getRankListTag(getRankConfigEntry, new Observer3<GetRankConfigRspBean>() {
            @Override // unnamed.Observer3
            public void onComplete() {
                LogUtil2.info(EventBus.TAG, "getResourceCategoryRspBean onComplete ");
            }

            @Override // unnamed.Observer3
            public void onError(@NonNull Throwable th) {
                // The throwable's message is passed on unchanged and may be null.
                RankListLoader.this.loadFail(th.getMessage());
            }

            @Override // unnamed.Observer3
            public void onNext(@NonNull GetRankConfigRspBean getRankConfigRspBean) {
                LogUtil2.info(EventBus.TAG, "getResourceCategoryRspBean=" + getRankConfigRspBean);
                if (CollectionUtils.isEmpty(getRankConfigRspBean.getItems())) {
                    RankListLoader.this.loadFail("emptyData");
                } else {
                    RankListLoader.this.loadSuccess(getRankConfigRspBean);
                }
            }

            @Override // unnamed.Observer3
            public void onSubscribe(@NonNull DisposableResource disposableResource) {
                RankListLoader.this.disposable = disposableResource;
            }
        }, Const.Cache.NET_ELSE_CACHE);
    }

    @Override // unnamed.ResourceLoader2
    public void onCleared() {
        DisposableResource disposableResource = this.disposable;
        // Returns early when nothing has subscribed yet, and does not call dispose again on a
        // handle that already reports itself disposed.
        if (disposableResource == null || disposableResource.isDisposed()) {
            return;
        }
        this.disposable.dispose();
    }
}
