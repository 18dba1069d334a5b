/*
 * Loads sort tags through NetHelper with Const.Cache.CACHE_ELSE_NET. Each request's lifetime is
 * tied to this view model through the disposable that the observer stores back here.
 */
package unnamed;

import com.hihonor.android.thememanager.common.Const;
import com.hihonor.android.thememanager.hitop.NetHelper;
import com.hihonor.android.thememanager.hitop.entity.GetSortTagReqBean;

public class SortTagViewModel<T> extends ResourceLoader2<T, GetSortTagReqBean> {
    private DisposableResource disposable;

    @Override
    public void load(GetSortTagReqBean getSortTagReqBean) {
        // Each call builds a new observer, and each subscription overwrites disposable, so
        // onCleared disposes only the latest one.
        SortTagObserver sortTagObserver = new SortTagObserver(this);
        NetHelper.INSTANCE.getResourceCategoryTag(getSortTagReqBean, sortTagObserver, Const.Cache.CACHE_ELSE_NET);
    }

    static void setDisposable(SortTagViewModel sortTagViewModel, DisposableResource disposableResource) {
        sortTagViewModel.disposable = disposableResource;
    }

    @Override
    public void onCleared() {
        DisposableResource disposableResource = disposable;
        // Null means no subscription has started yet, and an already disposed subscription needs
        // nothing more.
        if (disposableResource == null || disposableResource.isDisposed()) {
            return;
        }
        disposable.dispose();
    }
}
