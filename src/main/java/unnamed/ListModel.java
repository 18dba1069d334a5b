package unnamed;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.android.thememanager.account.AccountManager;
import com.hihonor.android.thememanager.common.Const;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.hitop.NetHelper;
import com.hihonor.android.thememanager.hitop.entity.pay.PayedBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetResBaseBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.ResBaseRspBean;
import com.hihonor.android.thememanager.hitop.mate.HotRankVo;
import com.hihonor.android.thememanager.hitop.mate.ItemSlot;
import com.hihonor.android.thememanager.mvvm.OnlineDataRepository;
import com.hihonor.android.thememanager.search.entity.ADData;
import com.hihonor.android.thememanager.search.entity.SearchKeywordTouchData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The model of ListViewModel: loads one page of an online resource list (the request's resType
 * picks the server call, OnlineDataRepository) and hands the page's slots to the view model, with
 * true for the first page (cursor 0). The first page's answer also gives the list's total, its
 * snapshot version (sent with the later pages, so they page the same snapshot), the ranking's
 * update time and header, and a search's keyword-touch data.
 */
public class ListModel<T> extends ApiLoadingViewModel<T, GetResBaseBodyBean> {
    private static final String TAG = "ListModel";

    /** The ranking list's last update time, from the first page's answer. */
    public final MutableLiveData<String> updateTime = new MutableLiveData<>();

    /** The ranking of a sub-ranking list (title, works and browse numbers), from its first item. */
    public final MutableLiveData<HotRankVo> subRankingListWorksNumber = new MutableLiveData<>();

    /** The first item of a sub-ranking list's first page. */
    public final MutableLiveData<ItemSlot> subRankingFirstSlotLiveData = new MutableLiveData<>();

    /** A search's keyword-touch data per resType; the search list fragments put their live data here. */
    public final HashMap<Integer, MutableLiveData<SearchKeywordTouchData>> keywordTouchLiveDataMap = new HashMap<>();

    /** A search's ad data per resType; the search list fragments put their live data here. */
    public final HashMap<Integer, MutableLiveData<ADData>> adLiveDataMap = new HashMap<>();

    /** Whether the search lists the latest resources (set by the search result fragment). */
    public boolean searchLatest;

    private Disposable disposable;

    private boolean checkPay;

    private String snapVersion = "";

    private int total;

    @Override
    public void load(GetResBaseBodyBean request) {
        if (request == null) {
            loadFail("request is null", true);
            return;
        }
        final boolean isFirstPage = TextUtils.isEmpty(request.getCursor()) || "0".equals(request.getCursor());
        // Later pages ask for the snapshot the first page was served from.
        if (!isFirstPage && !TextUtils.isEmpty(snapVersion)) {
            request.setSnapShotVersion(snapVersion);
        }
        final boolean needCheckPay = checkPay;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        this.disposable = Observable.<List<ItemSlot>>fromCallable(() -> loadPage(request, isFirstPage, needCheckPay))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(slots -> onPageLoaded(request, slots, isFirstPage),
                e -> loadFail(e.getMessage(), isFirstPage));
    }

    private List<ItemSlot> loadPage(GetResBaseBodyBean request, boolean isFirstPage, boolean needCheckPay) {
        ResBaseRspBean<?> rsp = OnlineDataRepository.INSTANCE.loadDataList(request);
        if (rsp == null) {
            throw new IllegalStateException("list is empty");
        }
        if (isFirstPage) {
            total = rsp.getTotal();
            snapVersion = rsp.getSnapVersion() == null ? "" : rsp.getSnapVersion();
            if (rsp.getLastUpdateTime() != null) {
                updateTime.postValue(rsp.getLastUpdateTime());
            }
            MutableLiveData<SearchKeywordTouchData> touchData = keywordTouchLiveDataMap.get(request.getResType());
            if (touchData != null) {
                touchData.postValue(new SearchKeywordTouchData(rsp.getAvailableCoins(), rsp.getCardType(),
                    rsp.getVipTag(), rsp.getDeepLink(), request.getResType()));
            }
        }
        List<ItemSlot> slots = new ArrayList<>(OnlineDataRepository.INSTANCE.transDataToSlot(rsp));
        if (needCheckPay) {
            markPayed(request.getResType(), slots);
        }
        return slots;
    }

    @SuppressWarnings("unchecked")
    private void onPageLoaded(GetResBaseBodyBean request, List<ItemSlot> slots, boolean isFirstPage) {
        LogUtil2.info(TAG, "onPageLoaded resType=" + request.getResType() + " size=" + slots.size());
        if (isFirstPage && !slots.isEmpty()) {
            ItemSlot first = slots.get(0);
            ItemInfo info = first.getInfo();
            // A first item without a ranking leaves the ranking header as it was.
            if (!TextUtils.isEmpty(info.getRankId()) || !TextUtils.isEmpty(info.getRankName())) {
                subRankingListWorksNumber.setValue(new HotRankVo(info.getRankId(), info.getRankType(),
                    info.getRanking(), info.getRankName(), info.getRankNum(), info.getRankView()));
            }
            subRankingFirstSlotLiveData.setValue(first);
        }
        loadSuccess((T) slots, isFirstPage);
    }

    /**
     * With the pay check on and a signed-in user, the items the user has bought (order status 1
     * or 3) are marked payed.
     */
    private void markPayed(int resType, List<ItemSlot> slots) {
        if (TextUtils.isEmpty(AccountManager.INSTANCE.getUserId())) {
            return;
        }
        PayedBean.PayedIdBean payed = NetHelper.INSTANCE.getPayedIdList(
            PurchaseUtils.buildPayedListRequest(resType), Const.Cache.NET);
        if (payed == null || payed.getList() == null) {
            return;
        }
        Set<String> payedIds = new HashSet<>();
        for (PayedBean.HitopBean bean : payed.getList()) {
            if (bean.getOrderStatus() == 1 || bean.getOrderStatus() == 3) {
                payedIds.add(bean.getHitopId());
            }
        }
        for (ItemSlot slot : slots) {
            if (payedIds.contains(String.valueOf(slot.getInfo().serviceId))) {
                slot.getInfo().setPayed(true);
            }
        }
    }

    /** Starts a new snapshot: the next first page's answer gives the version the later pages use. */
    public void initSnapVersion() {
        snapVersion = "";
    }

    /** The list's total, from the last first page's answer. */
    public int getTotal() {
        return total;
    }

    public void setCheckPay(boolean checkPay) {
        this.checkPay = checkPay;
    }

    @Override
    public void onCleared() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
