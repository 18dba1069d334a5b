/*
 * Loads the second-tab list for a view model. load subscribes an Observable built from
 * ForwardingListener3 on the io scheduler and observes it on the Android main thread; a list goes
 * through deliverResult to loadSuccess, and errors go to a CallbackConsumer. fetchSecondTabs calls
 * NetHelper with CACHE_ELSE_NET and emits either the list or an error. The subscription is kept so
 * onCleared can dispose it and stop late deliveries. The static wrappers rethrow checked
 * exceptions via sneakyThrow so they fit lambdas that cannot throw them.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.annotation.SuppressLint;

import com.hihonor.android.thememanager.common.Const;
import com.hihonor.android.thememanager.hitop.NetHelper;
import com.hihonor.android.thememanager.hitop.entity.GetSecondTabRepBean;
import com.hihonor.android.thememanager.hitop.entity.GetSecondTabResBean;
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean;

import java.util.List;

public class SecondTabViewModel2<T> extends ResourceLoader2<T, GetSecondTabResBean> {

    private Disposable disposable;

    public static void deliverResult(SecondTabViewModel2 viewModel, List it) {
        try {
            viewModel.onLoadSuccess(it);
        } catch (Throwable throwable) {
            // sneakyThrow always throws; its RuntimeException return type only lets the caller
            // write throw so the compiler sees the block ends.
            throw sneakyThrow(throwable);
        }
    }

    public static void deliverError(SecondTabViewModel2 viewModel, Throwable throwable) {
        try {
            viewModel.onLoadError(throwable);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void load(GetSecondTabResBean params) {
        this.disposable = Observable.create(new ForwardingListener3(params, 16)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(it -> deliverResult(this, (List) it), new CallbackConsumer(this, 29));
    }

    public static void emitSecondTabs(GetSecondTabResBean params, ObservableEmitter emitter) {
        try {
            fetchSecondTabs(params, emitter);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void fetchSecondTabs(GetSecondTabResBean params, ObservableEmitter emitter) throws Exception {
        // A null response and an empty list both end in the same "secondTabBean is Empty" error.
        GetSecondTabRepBean secondTabResList = NetHelper.INSTANCE.getSecondTabList(params, Const.Cache.CACHE_ELSE_NET);
        if (secondTabResList != null) {
            List<SecondTabBean> secondTabBeans = secondTabResList.getList();
            if (!CollectionUtils.isEmpty(secondTabBeans)) {
                emitter.onNext(secondTabBeans);
            } else {
                emitter.onError(new Throwable("secondTabBean is Empty"));
            }
        } else {
            emitter.onError(new Throwable("secondTabBean is Empty"));
        }
        // Called on every path; after onError the RxJava emitter is already terminated, so this
        // call is ignored there.
        emitter.onComplete();
    }

    private void onLoadSuccess(List<SecondTabBean> it) throws Exception {
        loadSuccess((T) it);
    }

    private void onLoadError(Throwable throwable) throws Exception {
        // Only the message reaches loadFail, so a throwable without a message passes null.
        loadFail(throwable.getMessage());
    }

    @Override
    public void onCleared() {
        Disposable disposableResource = this.disposable;
        // disposable is null until load has run, and an already disposed subscription is left
        // alone.
        if (disposableResource != null && !disposableResource.isDisposed()) {
            this.disposable.dispose();
        }
    }

    // Rethrows any throwable unchanged without declaring checked exceptions.
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
