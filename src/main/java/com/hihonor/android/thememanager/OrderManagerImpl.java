/*
 * Connects the app's purchase flows to the network layer: it places orders, runs a pre-pay check,
 * asks the server to release a download URL for a bought or audited resource, fetches purchased id
 * lists, and passes each outcome to listeners. A single shared instance holds one active flow
 * listener (order, VIP or trial; registering one clears the other two) and three copy-on-write
 * observer lists. Order creation, pay init and the async purchased-list fetch run on the RxJava io
 * scheduler and report on the main thread. The download URL methods and getPayedItemList call the
 * network directly on the caller's thread. The download URL methods return the URL at once, but
 * listeners hear only when saveResContentKey calls back with its result pair.
 */
package com.hihonor.android.thememanager;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.WorkerThread;
import androidx.fragment.app.Fragment;

import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.Const;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.hitop.NetHelper;
import com.hihonor.android.thememanager.hitop.entity.OrderBean;
import com.hihonor.android.thememanager.hitop.entity.pay.PayedBean;
import com.hihonor.android.thememanager.http.error.ForBidIOException;
import com.hihonor.android.thememanager.http.error.RetryTimeOutIOException;
import com.hihonor.android.thememanager.manager.ThemesKeyStoreManager;
import com.hihonor.android.thememanager.mvvm.pay.MyPayedRootFragment;
import com.hihonor.framework.common.NetworkUtil;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.PurchaseUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.CollectionUtils;
import unnamed.LogHelper;
import unnamed.MiscHelper;
import unnamed.LogUtil2;
import unnamed.ResourcePayMetricsHelper;
import unnamed.CompositeCallbacks;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

/**
 * Implements PayManager as a process-wide singleton, so every screen shares the same registered
 * listeners and observer lists.
 */
public class OrderManagerImpl implements PayManager {

    private static final String TAG = "OrderManagerImpl";

    /**
     * Created lazily by getInstance and never reset, so listeners registered here outlive the
     * screens that registered them until they are replaced or unregistered.
     */
    private static OrderManagerImpl sInstance;

    /**
     * Copy-on-write lists let dispatch loops iterate a snapshot while other threads register or
     * unregister, without ConcurrentModificationException; the register methods skip duplicates.
     */
    private final CopyOnWriteArrayList<PayedChangeListener> payedChangeObservers =
        new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<ThemePayedChangeListener> themePayedChangeObservers =
        new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<PayedResultListener> payedResultObservers =
        new CopyOnWriteArrayList<>();
    /**
     * After any register call, at most one of these three fields is non-null; they are read from
     * whichever thread runs the request or its callback.
     */
    private OrderListener orderListener;
    private VipListener vipListener;
    private TrialListener trialListener;
    private PayResultCallback initPayListener;

    /**
     * Synchronized so two threads calling this for the first time cannot each build an instance.
     */
    public static synchronized OrderManagerImpl getInstance() {
        if (sInstance == null) {
            sInstance = new OrderManagerImpl();
        }
        return sInstance;
    }

    /**
     * Passes a null listener, so the result goes to whatever orderListener is registered at the
     * moment the result arrives, not when the call was made.
     */
    @SuppressLint("CheckResult")
    @Override
    public Disposable createOrder(Context context, OrderBean.OrderRequest orderRequest) {
        return createOrder(context, orderRequest, null);
    }

    /**
     * 创建订单
     * @param orderRequest : 订单信息
     * @param orderListener : 服务端返回监听，为空时使用已注册的监听
     */
    public Disposable createOrder(Context context, OrderBean.OrderRequest orderRequest,
        PayManager.OrderListener orderListener) {
        // The request runs as a blocking call on the Schedulers.io() scheduler, and both outcomes are
        // delivered through AndroidSchedulers.mainThread(). So a listener is never invoked from inside this
        // method.
        return Observable.<OrderBean.OrderInfo>create(emitter -> {
            // A null Call is turned into an error so it takes the same failure path as a network
            // exception.
            Call<OrderBean.OrderInfo> orderCall = NetHelper.INSTANCE.createOrder(orderRequest, Const.Cache.NET,
                    "THEME_MEIDOU_CONSUME");
            if (orderCall == null) {
                emitter.onError(new Throwable("OrderCall is empty"));
            } else {
                try {
                    // execute() blocks, which is fine because this emitter runs on
                    // Schedulers.io(); a response with no body (for example an HTTP error) becomes
                    // an error whose message carries the status code.
                    Response<OrderBean.OrderInfo> response = orderCall.execute();
                    OrderBean.OrderInfo orderInfo = response.body();
                    if (orderInfo == null) {
                        emitter.onError(new Throwable("OrderCallBack is empty, code is" + response.code()));
                    } else {
                        emitter.onNext(orderInfo);
                    }
                } catch (Throwable t) {
                    // Any exception thrown by execute() is routed to the error consumer instead of
                    // escaping the emitter.
                    emitter.onError(t);
                }
            }
            // After onNext this ends the stream; if onError already fired, the terminated emitter
            // ignores this call.
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderInfo -> dispatchPlaceOrderSuccess(orderListener, orderInfo), e -> {
                    // The explicit listener wins; if it is null, the field is read now, on the
                    // main thread, when the error is delivered.
                    PayManager.OrderListener usedListener = orderListener;
                    if (usedListener == null) {
                        usedListener = this.orderListener;
                    }
                    MiscHelper.logThrowable(e, new StringBuilder("createOrder causeException : "), TAG);
                    // With no listener at all, nothing is reported, including the metrics events,
                    // because all the reporting sits inside this check.
                    if (usedListener != null) {
                        // Connectivity is checked before the exception type: offline always yields
                        // -2 and reports no metrics. For example, a ForBidIOException raised while
                        // offline takes this branch, not the next one.
                        if (!NetworkUtil.isNetworkAvailable(ThemeManagerApp.getApp())) {
                            usedListener.onPlaceOrderError(-2);
                        } else if (e instanceof ForBidIOException) {
                            usedListener.onPlaceOrderError(-2);
                            if (orderRequest.getOrderType() == 1) {
                                ResourcePayMetricsHelper.reportCompletePayEvent("1", "402", e.getMessage());
                            } else if (orderRequest.getOrderType() == 2) {
                                ResourcePayMetricsHelper.reportCompleteGoldCoinExchangeEvent("1", "402", e.getMessage());
                            }
                        } else if (e instanceof RetryTimeOutIOException) {
                            usedListener.onPlaceOrderError(-2);
                            if (orderRequest.getOrderType() == 1) {
                                ResourcePayMetricsHelper.reportCompletePayEvent("1", "415", e.getMessage());
                            } else if (orderRequest.getOrderType() == 2) {
                                ResourcePayMetricsHelper.reportCompleteGoldCoinExchangeEvent("1", "402", e.getMessage());
                            }
                        } else if (e instanceof IllegalStateException) {
                            usedListener.onPlaceOrderError(99999999);
                            if (orderRequest.getOrderType() == 1) {
                                ResourcePayMetricsHelper.reportCompletePayEvent("1", "416", e.getMessage());
                            } else if (orderRequest.getOrderType() == 2) {
                                ResourcePayMetricsHelper.reportCompleteGoldCoinExchangeEvent("1", "402", e.getMessage());
                            }
                        } else {
                            // Every other failure also maps to 99999999; the type 1 pay event uses
                            // "403" and includes the exception message when there is one.
                            usedListener.onPlaceOrderError(99999999);// 其他错误，请检查异常
                            if (e != null) {
                                if (orderRequest.getOrderType() == 1) {
                                    ResourcePayMetricsHelper.reportCompletePayEvent("1", "403", e.getMessage());
                                } else if (orderRequest.getOrderType() == 2) {
                                    ResourcePayMetricsHelper.reportCompleteGoldCoinExchangeEvent("1", "402", e.getMessage());
                                }
                            } else {
                                LogUtil2.error(TAG, "throwable is null");
                                if (orderRequest.getOrderType() == 1) {
                                    ResourcePayMetricsHelper.reportCompletePayEvent("1", "403", "throwable is null");
                                } else if (orderRequest.getOrderType() == 2) {
                                    ResourcePayMetricsHelper.reportCompleteGoldCoinExchangeEvent("1", "402", e.getMessage());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Declared to throw Exception to match RxJava's Consumer signature; uses the same fallback as
     * the error path, and drops the result silently when no listener exists.
     */
    private void dispatchPlaceOrderSuccess(PayManager.OrderListener orderListener,
        OrderBean.OrderInfo orderInfo) throws Exception {
        PayManager.OrderListener usedListener = orderListener;
        if (usedListener == null) {
            usedListener = this.orderListener;
        }
        if (usedListener != null) {
            usedListener.onPlaceOrderSuccess(orderInfo);
        }
    }

    /**
     * Only the registered orderListener can cancel; after a VIP or trial listener has been
     * registered this returns false because orderListener was cleared.
     */
    @Override
    public boolean cancelPay(int orderType) {
        if (orderListener != null) {
            return orderListener.onPlaceOrderCancel(orderType);
        }
        return false;
    }

    @Override
    public Fragment createPayFragment() {
        // Builds a new fragment each time; nothing is cached here.
        return new MyPayedRootFragment();
    }

    /**
     * hitop id -> 下载连接，此接口需要在子线程中调用
     * @param downloadInfo 下载信息
     * @param trialFlag 是否申请试用商品标志。非试用时，填0，试用时，填1
     * @return 返回下载连接，失败时为null
     */
    @WorkerThread
    @Override
    public String getDownloadUrl(DownloadInfo downloadInfo, int trialFlag) {
        // A null request returns null without notifying any listener, unlike the other failure
        // paths below.
        if (downloadInfo == null) {
            return null;
        }
        // The local hitopId holds downloadInfo.serviceId, while downloadInfo.hitopId travels as
        // the resource id; both are later passed on to saveResContentKey.
        int hitopId = downloadInfo.serviceId;
        int resType = downloadInfo.onlineResType;
        String packageId = downloadInfo.hitopId;
        LogUtil2.info(TAG, "getDownloadUrl hitopId = " + hitopId + " resType = " + resType);
        PayedBean.SendProductReq req = new PayedBean.SendProductReq();
        req.setHitopId(hitopId);
        req.setTrialFlag(trialFlag);//试用服务
        req.setResType(resType);// 上报资源类型
        req.setResId(packageId); // 资源包id
        Call<PayedBean.SendProductInfo> sendProductCall =
            NetHelper.INSTANCE.sendProductCall(req, Const.Cache.NET);
        Response<PayedBean.SendProductInfo> response = null;
        try {
            // Blocks until the server answers; an exception is only logged, which leaves response
            // null so it falls into the same branch as a missing response.
            response = sendProductCall.execute();
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("e = "), TAG);
        }
        // No response reaches every registered listener with code "101500"; the trial and VIP
        // listeners also get Pair("-1", false) in place of a key-save result.
        if (response == null) {
            LogUtil2.info(TAG, "sendProductcall.execute-->response is null");
            if (orderListener != null) {
                orderListener.onSendProduct(hitopId, null, "101500");
            }
            if (trialListener != null) {

                trialListener.productSendFinish(hitopId, null, "101500",
                    new Pair("-1", false));
            }
            if (vipListener != null) {

                vipListener.productSendFinish(hitopId, null, "101500",
                    new Pair("-1", false));
            }
            return null;
        }
        // The HTTP status code is kept so the failure branch can append it to the error code.
        PayedBean.SendProductInfo info = response.body();
        int code = response.code();
        LogHelper.appendAndLog(new StringBuilder("getDownloadUrl -- SendProductInfo resultCode : "),
                info != null ? info.getResultCode() : "sendProductInfo is null", TAG);
        // The URL is returned right away, but listeners are told only from the saveResContentKey
        // callback, so a caller may hold the URL before listeners hear of it.
        if (info != null) {
            String downloadUrl = info.getDownUrl();
            // Forwards the caller's trialFlag and passes false as the last argument, where the
            // audit path passes true.
            ThemesKeyStoreManager.saveResContentKey(String.valueOf(hitopId), resType, trialFlag, packageId,
                    pair -> notifyProductSent(hitopId, downloadUrl, info, pair), false);
            return downloadUrl;
        } else {
            LogUtil2.info(TAG, "getDownloadUrl: download url is empty");
            if (orderListener != null) {
                // The order listener gets "101501" joined directly with the status code (a 500
                // yields "101501500"); trial and VIP listeners get the code built by
                // CompositeCallbacks.formatIntSuffix.
                orderListener.onSendProduct(hitopId, null, "101501" + code);
            }
            if (trialListener != null) {
                trialListener.productSendFinish(hitopId, null, CompositeCallbacks.formatIntSuffix(code, "101501"),
                    new Pair("-1", false));
            }
            if (vipListener != null) {
                vipListener.productSendFinish(hitopId, null, CompositeCallbacks.formatIntSuffix(code, "101501"),
                    new Pair("-1", false));
            }
        }
        return null;
    }

    /**
     * Runs when saveResContentKey finishes; the trial and VIP listeners receive its result pair,
     * while the order listener receives only the server's result code.
     */
    private void notifyProductSent(int hitopId, String downloadUrl, PayedBean.SendProductInfo info, Pair result) {
        LogUtil2.info(TAG, "before getDownloadUrl to saveResContentKey result : " + result);
        if (orderListener != null) {
            orderListener.onSendProduct(hitopId, downloadUrl, info.getResultCode());
        }
        if (trialListener != null) {
            trialListener.productSendFinish(hitopId, downloadUrl, info.getResultCode(), result);
        }
        if (vipListener != null) {
            vipListener.productSendFinish(hitopId, downloadUrl, info.getResultCode(), result);
        }
    }

    /**
     * 审核资源 -> 下载连接，此接口需要在子线程中调用
     *
     * @return 返回下载连接，失败时为null
     */
    @Override
    public String getDownloadUrlForAudit(DownloadInfo downloadInfo) {
        // Unlike getDownloadUrl there is no null check here, no trial flag is put in the request,
        // and the resource id comes from productId rather than hitopId.
        int hitopId = downloadInfo.serviceId;
        int resType = downloadInfo.onlineResType;
        LogUtil2.info(TAG, "getDownloadUrl hitopId = " + hitopId + " resType = " + resType);
        PayedBean.SendProductReq req = new PayedBean.SendProductReq();
        req.setResType(resType);// 上报资源类型
        req.setResId(downloadInfo.productId); // 资源包id
        // sendAuditProduct returns the parsed body directly, so a null here covers both transport
        // failure and an empty body, and is reported to listeners as "-1".
        PayedBean.SendAuditProductInfo info = NetHelper.INSTANCE.sendAuditProduct(req, Const.Cache.NET);
        LogHelper.appendAndLog(new StringBuilder("getDownloadUrlForAudit -- SendAuditProductInfo resultCode : "),
                info != null ? info.getResultCode() : "sendProductInfo is null", TAG);
        if (info != null) {
            String downloadUrl = info.getData().getDownloadUrl();
            // Key saving always uses trial flag 1 and true as the last argument, where the normal
            // path passes the caller's flag and false.
            ThemesKeyStoreManager.saveResContentKey(String.valueOf(hitopId), resType, 1, downloadInfo.hitopId,
                    pair -> notifyAuditProductSent(downloadInfo, downloadUrl, info, pair), true);
            return downloadUrl;
        } else {
            LogUtil2.info(TAG, "getDownloadUrl: download url is empty");
            if (orderListener != null) {
                orderListener.onSendProduct(hitopId, null, "-1");
            }
            if (trialListener != null) {
                trialListener.productSendFinish(hitopId, null, "-1",
                        new Pair("-1", false));
            }
            if (vipListener != null) {
                vipListener.productSendFinish(hitopId, null, "-1",
                        new Pair("-1", false));
            }
        }

        return null;
    }

    /**
     * Same fan-out as notifyProductSent, but the id given to listeners is read from
     * downloadInfo.serviceId.
     */
    private void notifyAuditProductSent(DownloadInfo downloadInfo, String downloadUrl,
        PayedBean.SendAuditProductInfo info, Pair result) {
        LogUtil2.info(TAG, "before getDownloadUrl to saveResContentKey result : " + result);
        if (orderListener != null) {
            orderListener.onSendProduct(downloadInfo.serviceId, downloadUrl, info.getResultCode());
        }
        if (trialListener != null) {
            trialListener.productSendFinish(downloadInfo.serviceId, downloadUrl, info.getResultCode(), result);
        }
        if (vipListener != null) {
            vipListener.productSendFinish(downloadInfo.serviceId, downloadUrl, info.getResultCode(), result);
        }
    }

    /**
     * 获取购买并支付成功的id列表
     *
     * @param useCache 是否优先使用缓存
     * @return 已购id列表
     */
    @SuppressLint("CheckResult")
    @Override
    public List<Integer> getPayedItemList(int serviceId, boolean useCache) {
        // Without useCache the request is forced to the network; with it, a cached list may be
        // served first. The call runs on the caller's thread.
        Const.Cache needCache = Const.Cache.NET;
        if (useCache) {
            needCache = Const.Cache.CACHE_ELSE_NET;
        }
        return PurchaseUtils.transPayedIdList(
                NetHelper.INSTANCE.getPayedIdList(PurchaseUtils.buildPayedListRequest(serviceId), needCache));
    }

    /**
     * 异步方法
     * 获取购买并支付成功的id列表，结果通知给已注册的监听
     *
     * @param useCache 是否优先使用缓存
     */
    @SuppressLint("CheckResult")
    @Override
    public void getPayedItemListAsync(int serviceId, boolean useCache) {
        // The Disposable is discarded, so the request cannot be cancelled and results go only to
        // registered observers.
        Observable.<List<Integer>>create(emitter -> {
            Const.Cache needCache = Const.Cache.NET;
            if (useCache) {
                needCache = Const.Cache.CACHE_ELSE_NET;
            }
            List<Integer> payedIdList = PurchaseUtils.transPayedIdList(
                    NetHelper.INSTANCE.getPayedIdList(PurchaseUtils.buildPayedListRequest(serviceId), needCache));
            // A list that CollectionUtils.isEmpty reports as empty is treated as an error, so
            // observers receive a null list, not an empty one.
            if (!CollectionUtils.isEmpty(payedIdList)) {
                emitter.onNext(payedIdList);
            } else {
                emitter.onError(new Throwable("payedIdList is empty"));
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(payedIdList -> {
                dispatchPayedItemListChange(serviceId, payedIdList);
            }, throwable -> {
                dispatchPayedItemListError(serviceId, throwable);
            });
    }

    /**
     * 支付前初始化，结果通过payResultCallback回调
     * @param payResultCallback : 服务端返回监听
     */
    @SuppressLint("CheckResult")
    @Override
    public void initPay(Context context, OrderBean.OrderRequest orderRequest, PayResultCallback payResultCallback) {
        // Pay initialization runs off the main thread; the Disposable is discarded, so the
        // callback fires even if the caller has gone away.
        Observable.<OrderBean.InitPayBean>create(emitter -> {
            OrderBean.InitPayBean initPayBean = NetHelper.INSTANCE.initPay(orderRequest, Const.Cache.NET);
            if (initPayBean != null) {
                emitter.onNext(initPayBean);
            } else {
                emitter.onError(new Throwable("initPayBean is empty"));
            }
            emitter.onComplete();
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(initPayBean -> {
                if (payResultCallback != null) {
                    // Only repeatFlag 1 maps to true; any other value, and every failure below,
                    // gives false, so the callback cannot tell a failed check from a negative one.
                    payResultCallback.checkPayedResult(initPayBean.getRepeatFlag() == 1);
                }
            }, throwable -> {
                MiscHelper.logThrowable(throwable, new StringBuilder("initPay causeException : "), TAG);
                if (payResultCallback != null) {
                    payResultCallback.checkPayedResult(false);
                }
            });
    }

    /**
     * Every PayedChangeListener gets the list for any service id, but theme observers are called
     * only when serviceId is 1 and the list is non-empty.
     */
    private void dispatchPayedItemListChange(int serviceId, List<Integer> payedIdList) throws Exception {
        for (PayedChangeListener observer : payedChangeObservers) {
            observer.onPayedItemListChange(serviceId, payedIdList);
        }
        for (ThemePayedChangeListener observer : themePayedChangeObservers) {
            if (!CollectionUtils.isEmpty(payedIdList) && 1 == serviceId) {
                // 1. 主题
                observer.onPayedItemListChange(payedIdList);
            }
        }
    }


    /**
     * Errors reach only PayedChangeListener observers, as a null list; theme observers are not
     * told.
     */
    private void dispatchPayedItemListError(int serviceId, Throwable throwable) throws Exception {
        for (PayedChangeListener observer : payedChangeObservers) {
            observer.onPayedItemListChange(serviceId, null);
        }
    }

    /**
     * Registering one flow listener clears the other two, so only one flow receives download and
     * order callbacks; passing null clears all three.
     */
    @Override
    public void registerOrderListener(OrderListener listener) {
        this.orderListener = listener;
        this.vipListener = null;
        this.trialListener = null;
    }

    @Override
    public void registerVipListener(VipListener listener) {
        this.vipListener = listener;
        this.orderListener = null;
        this.trialListener = null;
    }

    @Override
    public void registerTrialListener(TrialListener listener) {
        this.trialListener = listener;
        this.vipListener = null;
        this.orderListener = null;
    }

    @Override
    public void registerPayedChangeListener(PayedChangeListener listener) {
        // The contains check stops the same listener from being added twice, so each registered
        // listener is called once per event.
        if (!payedChangeObservers.contains(listener)) {
            payedChangeObservers.add(listener);
        }
    }

    @Override
    public void unRegisterPayedChangeListener(PayedChangeListener listener) {
        // Removing a listener that was never registered does nothing.
        payedChangeObservers.remove(listener);
    }

    @Override
    public void registerThemePayedChangeListener(ThemePayedChangeListener listener) {
        if (!themePayedChangeObservers.contains(listener)) {
            themePayedChangeObservers.add(listener);
        }
    }

    @Override
    public void unRegisterThemePayedChangeListener(ThemePayedChangeListener listener) {
        themePayedChangeObservers.remove(listener);
    }

    @Override
    public void registerPayedResultListener(PayedResultListener listener) {
        if (!payedResultObservers.contains(listener)) {
            payedResultObservers.add(listener);
        }
    }

    @Override
    public void unRegisterPayedResultListener(PayedResultListener listener) {
        payedResultObservers.remove(listener);
    }

    /**
     * Synchronized on the singleton, so concurrent price and result dispatches are serialized;
     * listeners run on the caller's thread.
     */
    public synchronized void payedPriceChanged(int price) {
        if (!CollectionUtils.isEmpty(payedResultObservers)) {
            for (PayedResultListener listener : payedResultObservers) {
                listener.payedPriceChanged(price);
            }
        }
    }

    public synchronized void iapPayedResult(PurchaseProductInfo productInfo, int code) {
        LogUtil2.info(TAG, "iapPayedResult payedCode = " + code + ",:" + payedResultObservers.size());
        if (!CollectionUtils.isEmpty(payedResultObservers)) {
            for (PayedResultListener listener : payedResultObservers) {
                // A code of 0 is passed as success; any other code, negative ones included, is
                // reported as a failure.
                listener.payedFinish(productInfo, code, code == 0);
            }
        }
    }
}
