/*
 * Loads pages of the user's paid items from the network and reports them through the loading base
 * class. Each load builds an Observable that fetches on the io scheduler, converts the response to
 * slot data and delivers it on the main thread. Results and errors carry a flag saying whether the
 * page was the first one, cursor 0. The single disposable field is shared by load and onCleared.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.hihonor.android.thememanager.account.AccountManager;
import com.hihonor.android.thememanager.common.Const;
import com.hihonor.android.thememanager.hitop.NetHelper;
import com.hihonor.android.thememanager.hitop.entity.pay.PayedBean;
import com.hihonor.android.thememanager.hitop.entity.res.ResBaseRspBean;
import com.hihonor.android.thememanager.mvvm.OnlineDataRepository;

import java.util.List;

public class PayedListViewModel<T> extends ApiLoadingViewModel<T, PayedBean.PayRequest> {
    private Disposable disposable;

    @Override
    public void load(PayedBean.PayRequest params) {
        // A null request is treated as a first-page load with cursor 0.
        final int cursor;
        if (params == null) {
            cursor = 0;
        } else {
            cursor = params.getCursor();
        }
        // The network call runs on the io scheduler and results arrive on the main thread. Each
        // load disposes the previous one still running, so onCleared disposes the latest.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        this.disposable = Observable.create(new CallbackDispatcher2(params, 19)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DispatchConsumer3(this, cursor, 0), new PayedListConsumer(this, cursor, 0));
    }

    // Entry points used by the load callbacks; checked exceptions are rethrown unchanged.
    public static void handleLoadError(PayedListViewModel viewModel, int cursor, Throwable e) {
        // sneakyThrow lets checked exceptions from the handler escape this method without being
        // declared or wrapped.
        try {
            viewModel.doHandleLoadError(cursor, e);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void fetchPayedList(PayedBean.PayRequest request, ObservableEmitter emitter) {
        try {
            doFetchPayedList(request, emitter);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void handleLoadResult(PayedListViewModel viewModel, int cursor, List list) {
        try {
            viewModel.doHandleLoadResult(cursor, list);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static void doFetchPayedList(PayedBean.PayRequest request, ObservableEmitter emitter) throws Exception {
        // A null response is turned into an error with the message "pay list is empty"; any other
        // response is converted to slot data and emitted as one item.
        ResBaseRspBean payedList = NetHelper.INSTANCE.getPayedList(request, Const.Cache.NET);
        if (payedList == null) {
            emitter.onError(new Throwable("pay list is empty"));
        } else {
            emitter.onNext(OnlineDataRepository.INSTANCE.transDataToSlot(payedList));
        }
        // Runs after onError too; the emitter has already terminated by then, and RxJava ignores
        // calls made after a terminal event.
        emitter.onComplete();
    }

    private void doHandleLoadResult(int cursor, List list) throws Exception {
        // cursor == 0 tells the base class whether this result is the first page.
        loadSuccess((T) list, cursor == 0);
    }

    private void doHandleLoadError(int cursor, Throwable e) throws Exception {
        // The message passed on can be null when the throwable was created without one.
        loadFail(e.getMessage(), cursor == 0);
    }

    /**
     * The user id is read from AccountManager at the moment the request is built.
     */
    public PayedBean.PayRequest buildRequest(int themeType, int cursor) {
        PayedBean.PayRequest payedRequest = new PayedBean.PayRequest();
        payedRequest.setResType(themeType);
        payedRequest.setCursor(cursor);
        payedRequest.setUserId(AccountManager.INSTANCE.getUserId());
        return payedRequest;
    }

    @Override
    public void onCleared() {
        // The disposable is only disposed if one exists and is still active, so clearing before
        // any load or after completion does nothing.
        Disposable disposableResource = this.disposable;
        if (disposableResource != null && !disposableResource.isDisposed()) {
            this.disposable.dispose();
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast to E is erased at runtime, so this rethrows the original throwable unchanged;
        // the RuntimeException return type only lets callers write "throw sneakyThrow(...)" so the
        // compiler accepts it.
        throw (E) thrown;
    }
}
