/*
 * startLoadData registers this object as listener on its SortTagViewModel model and starts the
 * request. The model calls back onLoadFinish or onLoadFail, which post the response or null to
 * resultHolder.result. onDestroy unregisters and clears the model. Padding is exposed read-only
 * through getPadding. Tag lists are stored and read back under a key built as category + "_" +
 * index.
 */
package com.hihonor.android.thememanager.logic.category.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.android.arch.mvvm.base.BaseViewModel;
import com.hihonor.android.thememanager.hitop.entity.GetSortTagReqBean;
import com.hihonor.android.thememanager.hitop.entity.GetSortTagRspBean;
import com.hihonor.android.thememanager.hitop.entity.GetSortTagRspBean.TagList.SecondLevelTagList;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.LoadListener2;
import unnamed.SortTagViewModel;
import unnamed.LogUtil2;
import unnamed.ResourceLoader2;
import unnamed.SingleLiveEvent;

/**
 * Loads sort tags through SortTagViewModel and publishes the response via resultHolder. It also caches
 * second-level tag lists per category and index.
 */
public class SortRootViewModel extends BaseViewModel<SortTagViewModel<GetSortTagRspBean>>
        implements LoadListener2<GetSortTagRspBean> {
    private final MutableLiveData<Integer> padding = new MutableLiveData<>();

    public ResultHolder resultHolder;

    public HashMap<Integer, Integer> currentSelection = new HashMap<>();
    /**
     * For example, category "c1" with index 2 is stored as "c1_2"; getTagList builds the same
     * string to read it.
     */
    private HashMap<String, List<SecondLevelTagList>> tagListCache = new HashMap<>();

    public SortRootViewModel(@NonNull Application application) {
        super(application);
        resultHolder = new ResultHolder();
        model = new SortTagViewModel<>();
    }

    public LiveData<Integer> getPadding() {
        return padding;
    }

    public List<SecondLevelTagList> getTagList(String category, int index) {
        // Returns null if no list was stored for this category and index.
        return tagListCache.get(category + "_" + index);
    }

    @Override
    public void onDestroy() {
        // Drops this listener from the model before clearing the model and the base view model.
        model.unRegister(this);
        model.onCleared();
        super.onDestroy();
    }

    @Override
    public void onLoadFail(ResourceLoader2 loader, String message) {
        // Failure is published as null, so observers must treat a null result as a failed load.
        resultHolder.result.setValue(null);
    }

    @Override
    public void onLoadFinish(ResourceLoader2 loader, GetSortTagRspBean bean) {
        resultHolder.result.setValue(bean);
    }

    public void setPadding(Integer padding) {
        // LiveData.setValue must run on the main thread.
        this.padding.setValue(padding);
    }

    public void setTagList(String category, int index, List<SecondLevelTagList> tagList) {
        try {
            this.tagListCache.put(category + "_" + index, tagList);
        } catch (Exception e) {
            LogUtil2.info("SortRootViewModel", LogUtil2.printException(e));
        }
    }

    public void startLoadData(@NotNull GetSortTagReqBean bean) {
        // Registering comes first so this listener is attached before the load is started.
        model.register(this);
        model.load(bean);
    }

    public static class ResultHolder {
        public SingleLiveEvent<GetSortTagRspBean> result = new SingleLiveEvent<>();
    }
}
