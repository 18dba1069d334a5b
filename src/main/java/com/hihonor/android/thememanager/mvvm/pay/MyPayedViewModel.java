/*
 * Connects PayedListViewModel loading to the UI. startLoadData registers this object as the load
 * callback and sends a request built from menu, page, page size and time sort. The two callbacks
 * publish into one of the two SingleLiveEvent streams in loadResults. onDestroy unregisters and
 * clears the model.
 */
package com.hihonor.android.thememanager.mvvm.pay;

import android.app.Application;

import androidx.annotation.NonNull;

import com.hihonor.android.arch.mvvm.base.BaseViewModel;
import com.hihonor.android.thememanager.hitop.entity.pay.PayedBean;
import com.hihonor.android.thememanager.hitop.mate.ItemSlot;

import java.util.List;

import unnamed.LoadCallback;
import unnamed.LoadRequest;
import unnamed.PayedListViewModel;
import unnamed.SingleLiveEvent;

/**
 * 已下单列表view model
 *
 */
public class MyPayedViewModel extends BaseViewModel<PayedListViewModel<List<ItemSlot>>>
        implements LoadCallback<List<ItemSlot>> {
    /**
     * Observers read results here: two one-shot streams chosen by the callback flags.
     */
    public LoadResultHolder loadResults = new LoadResultHolder();

    public MyPayedViewModel(@NonNull Application application) {
        super(application);
        model = new PayedListViewModel<>();
    }

    @Override
    public void onDestroy() {
        model.unRegister(this);
        model.onCleared();
        super.onDestroy();
    }

    @Override
    public void onLoadFinish(LoadRequest loadTag, List<ItemSlot> data, boolean more) {
        // The more flag alone picks the stream: true posts data to successData, false posts it to
        // failureData.
        if (more) {
            loadResults.successData.setValue(data);
        } else {
            loadResults.failureData.setValue(data);
        }
    }

    @Override
    public void onLoadFail(LoadRequest loadTag, String result, boolean tryMore) {
        // A failed load posts null, and tryMore picks the stream the same way.
        if (tryMore) {
            loadResults.successData.setValue(null);
        } else {
            loadResults.failureData.setValue(null);
        }
    }

    public void startLoadData(int menuId, int pageIndex, int pageSize, String timeSort) {
        // Registration happens on every call, before each load is sent.
        model.register(this);
        PayedBean.PayRequest r = model.buildRequest(menuId, pageIndex);
        r.setPageSize(pageSize);
        r.setCreateTimeSortType(timeSort);
        model.load(r);
    }

    public static class LoadResultHolder {
        public SingleLiveEvent<List<ItemSlot>> successData = new SingleLiveEvent<>();
        public SingleLiveEvent<List<ItemSlot>> failureData = new SingleLiveEvent<>();
    }
}
