/*
 * Loads the second-tab bean list through a SecondTabViewModel2 model and passes the outcome to
 * observers of holder.liveData. startLoadData registers this view model as the model's load
 * listener before calling load, so the finish or fail callback reaches it. onDestroy unregisters
 * it and clears the model before the base teardown.
 */
package com.hihonor.android.thememanager.mvvm.root;

import android.app.Application;

import androidx.annotation.NonNull;

import com.hihonor.android.arch.mvvm.base.BaseViewModel;
import com.hihonor.android.thememanager.hitop.entity.GetSecondTabResBean;
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean;

import java.util.List;

import unnamed.ResourceLoader2;
import unnamed.SecondTabViewModel2;
import unnamed.SingleLiveEvent;
import unnamed.LoadListener2;

public class SecondTabViewModel extends BaseViewModel<SecondTabViewModel2<List<SecondTabBean>>>
    implements LoadListener2<List<SecondTabBean>> {
    public ListHolder holder = new ListHolder();

    public SecondTabViewModel(@NonNull Application application) {
        super(application);
        this.model = new SecondTabViewModel2<>();
    }

    @Override
    public void onDestroy() {
        this.model.unRegister(this);
        this.model.onCleared();
        super.onDestroy();
    }

    @Override
    public void onLoadFail(ResourceLoader2 loader, String code) {
        // A failed load publishes null instead of keeping the previous list, so observers must
        // treat null as the failure signal.
        holder.liveData.setValue(null);
    }

    public void startLoadData(GetSecondTabResBean resBean) {
        this.model.register(this);
        this.model.load(resBean);
    }

    @Override
    public void onLoadFinish(ResourceLoader2 loader, List<SecondTabBean> res) {
        holder.liveData.setValue(res);
    }


    public static class ListHolder {
        public SingleLiveEvent<List<SecondTabBean>> liveData = new SingleLiveEvent<>();

        public ListHolder() {
        }
    }
}
