/*
 * Connects a ListModel loader to the two SingleLiveEvent outputs in resultHolder, which the UI
 * observes. startLoadData registers this view model as the model's LoadCallback and then starts
 * the request. The model reports back through onLoadFinish or onLoadFail, which choose the event
 * by the isContinueLoad flag. onDestroy unregisters the callback before clearing the model.
 */
package com.hihonor.android.thememanager.mvvm.list;

import android.app.Application;

import androidx.annotation.NonNull;

import com.hihonor.android.arch.mvvm.base.BaseViewModel;
import com.hihonor.android.thememanager.hitop.entity.res.GetResBaseBodyBean;
import com.hihonor.android.thememanager.hitop.mate.ItemSlot;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.ListModel;
import unnamed.LoadCallback;
import unnamed.LoadRequest;
import unnamed.LogUtil2;
import unnamed.SingleLiveEvent;

public class ListViewModel extends BaseViewModel<ListModel<List<ItemSlot>>> implements LoadCallback<List<ItemSlot>> {

    /** successData gets the first page of a list, failData each later page (ListModel's flag). */
    public static class ListResultHolder {
        public SingleLiveEvent<List<ItemSlot>> successData = new SingleLiveEvent();
        public SingleLiveEvent<List<ItemSlot>> failData = new SingleLiveEvent();
    }

    /**
     * 请求结果持有对象
     */
    public ListResultHolder resultHolder = new ListResultHolder();

    private String tag = "ListViewModel";

    public ListViewModel(@NonNull Application application) {
        super(application);
        model = new ListModel<List<ItemSlot>>();
    }

    @Override
    public void onLoadFinish(LoadRequest request, List<ItemSlot> data, boolean isContinueLoad) {
        // Logs the item count, with null and empty both printed as 0, so a null list never reaches
        // size().
        String listStr = String.format("onLoadFinish  list = %s", CollectionUtils.isEmpty(data) ? 0 : data.size());
        LogUtil2.info(tag, listStr);
        model.getTotal();
        if (isContinueLoad) {
            resultHolder.successData.setValue(data);
        } else {
            resultHolder.failData.setValue(data);
        }
    }

    @Override
    public void onLoadFail(LoadRequest request, String errMsg, boolean isContinueLoad) {
        LogUtil2.info(tag, "onLoadFail  prompt = " + errMsg);
        if (isContinueLoad) {
            resultHolder.successData.setValue(new ArrayList<>());
        } else {
            resultHolder.failData.setValue(new ArrayList<>());
        }
    }

    public ListModel<List<ItemSlot>> getModel() {
        return model;
    }

    @Override
    public void onDestroy() {
        // Unregisters first so no callback arrives while or after the model is cleared.
        model.unRegister(this);
        model.onCleared();
        super.onDestroy();
    }

    /**
     * 是否检查拥有的资源
     */
    public void setCheckPay(boolean b) {
        model.setCheckPay(b);
    }

    public void startLoadData(GetResBaseBodyBean req){
        // Registers before loading, so this view model is already listening when results come back
        // through onLoadFinish or onLoadFail.
        model.register(this);
        model.load(req);
    }
}
