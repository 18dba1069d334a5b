/*
 * Receives a sort-tag response for a SortTagViewModel and reports the outcome to it. A non-empty
 * tag list leads to loadSuccess with the whole response, while an empty list or a stream error
 * leads to loadFail. onSubscribe hands the subscription's disposable to the view model so the
 * subscription can be disposed when the model is cleared.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.hihonor.android.thememanager.hitop.entity.GetSortTagRspBean;
import com.hihonor.android.thememanager.logic.category.mate.SortBean;

import java.util.ArrayList;
import java.util.List;

final class SortTagObserver implements Observer3<GetSortTagRspBean> {
    final SortTagViewModel viewModel;

    @Override
    public void onNext(@NonNull GetSortTagRspBean getSortTagRspBean) {
        LogUtil2.info("SortModel_TAG", "getResourceCategoryRspBean=" + getSortTagRspBean);
        List<GetSortTagRspBean.TagList> tagList = getSortTagRspBean.getTagList();
        // A non-empty list yields one SortBean per tag item; anything CollectionUtils treats as
        // empty ends in loadFail("emptyData").
        if (!CollectionUtils.isEmpty(tagList)) {
            ArrayList sortBeans = new ArrayList();
            tagList.forEach(tagItem -> addSortBean(sortBeans, tagItem));
            viewModel.loadSuccess(getSortTagRspBean);
            return;
        }
        viewModel.loadFail("emptyData");
    }

    SortTagObserver(SortTagViewModel sortTagViewModel) {
        this.viewModel = sortTagViewModel;
    }

    public static void addSortBean(ArrayList sortBeans, GetSortTagRspBean.TagList tagItem) {
        sortBeans.add(new SortBean());
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(@NonNull Throwable th) {
        // getMessage may return null, and loadFail then receives that null as the error.
        viewModel.loadFail(th.getMessage());
    }

    @Override
    public void onSubscribe(@NonNull DisposableResource disposableResource) {
        SortTagViewModel.setDisposable(viewModel, disposableResource);
    }
}
