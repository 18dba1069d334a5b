/*
 * Defines the payment contract: download URL lookup, purchased-item queries, order creation and
 * the pay fragment, plus listener interfaces through which order, purchase, VIP and trial results
 * come back. PayManagerProxy implements it by loading an implementation class by name when it is
 * constructed, calling that class's static getInstance() reflectively and keeping the result as
 * its delegate if it is a PayManager. Every proxy method checks the delegate first. When loading
 * failed, calls give an empty string, null, false, an empty list or no action instead of throwing.
 * The proxy also carries two static helpers that open the purchased-items list screen with a fixed
 * set of extras.
 */
package com.hihonor.android.thememanager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.hitop.entity.OrderBean;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import io.reactivex.disposables.Disposable;
import unnamed.ErrorLogger;
import unnamed.LogUtil;

public interface PayManager {
    String getDownloadUrl(DownloadInfo mResource, int screenSize);

    List<Integer> getPayedItemList(int itemType, boolean isForceCheck);

    void getPayedItemListAsync(int itemType, boolean isForceCheck);

    Disposable createOrder(Context context, OrderBean.OrderRequest orderRequest);
    Fragment createPayFragment();
    void initPay(Context context, OrderBean.OrderRequest orderRequest, PayResultCallback payResultCallback);

    void registerOrderListener(OrderListener listener);

    boolean cancelPay(int themeType);

    void registerPayedChangeListener(PayedChangeListener changeListener);

    void registerThemePayedChangeListener(ThemePayedChangeListener themePayedChangeListener);

    void registerVipListener(VipListener vipListener);

    void registerTrialListener(TrialListener trialListener);

    void unRegisterPayedResultListener(PayedResultListener payedResultListener);

    void unRegisterPayedChangeListener(PayedChangeListener changeListener);

    void unRegisterThemePayedChangeListener(ThemePayedChangeListener themePayedChangeListener);

    void registerPayedResultListener(PayedResultListener payedResultListener);

    String getDownloadUrlForAudit(DownloadInfo resourceData);

    /**
     * Passed to initPay; the implementation reports through it whether the item turned out to be
     * paid.
     */
    interface PayResultCallback {
        void checkPayedResult(boolean isPayed);
    }

    interface OrderListener {
        boolean onPlaceOrderCancel(int type);

        void onSendProduct(int type, String productId, String orderId);

        void onPlaceOrderSuccess(OrderBean.OrderInfo orderResult);

        void onPlaceOrderError(int type);
    }

    interface PayedChangeListener {
        void onPayedItemListChange(int itemType, List<Integer> payedItemList);
    }

    interface ThemePayedChangeListener {
        void onPayedItemListChange(List<Integer> themePayedItemList);
    }

    interface VipListener {
        void productSendFinish(int resourceType, String currentPurchaseToken,
                               String currentPurchaseState, Pair<String, Boolean> productSendResult);
    }
    interface TrialListener {
        void productSendFinish(int resourceType, String currentPurchaseToken,
                               String currentPurchaseState, Pair<String, Boolean> productSendResult);
    }


    /**
     * The two constants label the kinds of outcome a purchase can have, a changed price or a paid
     * item becoming free; purchaseProductInfo in payedFinish may be null.
     */
    interface PayedResultListener {
        int TYPE_PRICE_CHANGE = 1;
        int TYPE_PAYED2FREE = 2;

        void payedPriceChanged(int payedPrice);
        void payedFinish(@Nullable PurchaseProductInfo purchaseProductInfo, int resourceId, boolean payedFree);
    }

    class PayManagerProxy implements PayManager {
        /**
         * Set at most once, during construction, by setProxyObject, and stays null if loading
         * failed; every forwarding method below tests it before use.
         */
        private PayManager delegate;

        public PayManagerProxy(String className) {
            setProxyObject(className);
        }

        @Override
        public String getDownloadUrl(DownloadInfo resourceData, int type) {
            // A missing delegate and a null resource both give the empty string, so callers must
            // treat "" as "no URL".
            if (delegate == null || resourceData == null) {
                return "";
            }
            return delegate.getDownloadUrl(resourceData, type);
        }

        /**
         * Convenience overload that always passes 0 as the second argument to the two-argument
         * form.
         */
        public String getDownloadUrl(DownloadInfo resourceData) {
            if (delegate == null || resourceData == null) {
                return "";
            }
            return delegate.getDownloadUrl(resourceData, 0);
        }

        // Loads the implementation reflectively through its static getInstance()
        private void setProxyObject(String className) {
            try {
                Class<?> mClass = Class.forName(className);
                Method method = mClass.getDeclaredMethod("getInstance");
                // The class object is passed as the receiver, which reflection ignores when
                // getInstance is static; an exception thrown inside getInstance reaches the catch
                // below wrapped in InvocationTargetException.
                Object object = method.invoke(mClass);
                // A returned object that is not a PayManager, null included, leaves delegate null
                // without any log entry.
                if (object instanceof PayManager) {
                    delegate = (PayManager) object;
                }
            } catch (InvocationTargetException e) {
                ErrorLogger.logException("InvocationTargetException ", className, "d$a");
            } catch (ClassNotFoundException e) {
                ErrorLogger.logException("ClassNotFoundException", className, "d$a");
            } catch (IllegalAccessException e) {
                ErrorLogger.logException("IllegalAccessException", className, "d$a");
            } catch (IllegalArgumentException e) {
                ErrorLogger.logException("IllegalArgumentException", className, "d$a");
            } catch (NoSuchMethodException e) {
                ErrorLogger.logException("NoSuchMethodException", className, "d$a");
            } catch (SecurityException e) {
                ErrorLogger.logException("SecurityException", className, "d$a");
            } catch (ClassCastException e) {
                ErrorLogger.logException("ClassCastException", className, "d$a");
            }
        }

        /**
         * Same extras as startPayedListActivity, except that serviceType and category_type are
         * fixed at -1 and two deep-link extras are added. The 291 request code is what the calling
         * activity's onActivityResult will see.
         */
        public static void startPayListActivityForServiceCardCenter(@NonNull Activity activity, String userToken, String devieType) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("payed_list", true);
            bundle.putString("userToken", userToken);
            bundle.putString("deviceType", devieType);
            bundle.putInt("serviceType", -1);
            bundle.putString("themeVersion", ThemeHelper.getHwDefThemeVersion());
            bundle.putInt("clickType", 1);
            bundle.putInt("clickSource", 18);
            bundle.putBoolean("isFromDeepLink", true);
            bundle.putString("deeplinkFrom", "servicecardcenter");
            // category_type goes on the intent directly, while the other values travel inside the
            // bundle merged by putExtras.
            Intent intent = new Intent(activity, BaseOnlineListActivity.class);
            intent.putExtra("category_type", -1);
            intent.putExtras(bundle);
            // If BaseOnlineListActivity cannot be resolved, the exception is logged and swallowed,
            // so the caller gets neither an error nor a result.
            try {
                activity.startActivityForResult(intent, 291);
            } catch (ActivityNotFoundException e) {
                LogUtil.error("d$a", "startPayListActivityForServiceCardCenter Exception ");
            }

        }

        /**
         * The caller's type is written twice, as serviceType in the bundle and as category_type on
         * the intent; clickType 1 and clickSource 18 are fixed, the same as in the service-card
         * variant.
         */
        public static void startPayedListActivity(@NonNull Activity activity, String userToken, String devieType, int type) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("payed_list", true);
            bundle.putString("userToken", userToken);
            bundle.putString("deviceType", devieType);
            bundle.putInt("serviceType", type);
            bundle.putString("themeVersion", ThemeHelper.getHwDefThemeVersion());
            bundle.putInt("clickType", 1);
            bundle.putInt("clickSource", 18);
            Intent intent = new Intent(activity, BaseOnlineListActivity.class);
            intent.putExtra("category_type", type);
            intent.putExtras(bundle);
            try {
                activity.startActivityForResult(intent, 291);
            } catch (ActivityNotFoundException e) {
                LogUtil.error("d$a", "startPayedListActivity Exception ");
            }

        }

        @Override
        public boolean cancelPay(int themeType) {
            if (delegate != null) {
                return delegate.cancelPay(themeType);
            }
            return false;
        }

        @Override
        public Disposable createOrder(Context context, OrderBean.OrderRequest orderRequest) {
            if (delegate != null) {
                return delegate.createOrder(context, orderRequest);
            }
            return null;
        }

        @Override
        public Fragment createPayFragment() {
            if (delegate != null) {
                return delegate.createPayFragment();
            }
            return null;
        }

        @Override
        public String getDownloadUrlForAudit(DownloadInfo resourceData) {
            if (delegate != null) {
                return delegate.getDownloadUrlForAudit(resourceData);
            }
            return "";
        }

        @Override
        public List<Integer> getPayedItemList(int itemType, boolean isForceCheck) {
            if (delegate != null) {
                return delegate.getPayedItemList(itemType, isForceCheck);
            }
            // A fresh empty list with initial capacity 8, so callers always get a non-null list
            // they can modify.
            return new ArrayList<>(8);
        }

        @Override
        public void getPayedItemListAsync(int itemType, boolean isForceCheck) {
            // Without a delegate this does nothing, so no result is delivered to anyone.
            if (delegate != null) {
                delegate.getPayedItemListAsync(itemType, isForceCheck);
            }
        }

        @Override
        public void initPay(Context context, OrderBean.OrderRequest orderRequest, PayResultCallback payResultCallback) {
            if (delegate != null) {
                delegate.initPay(context, orderRequest, payResultCallback);
            }
        }

        @Override
        public void registerOrderListener(OrderListener listener) {
            // The proxy keeps no listener of its own; without a delegate, registering here and
            // unregistering below are both silently dropped.
            if (delegate != null) {
                delegate.registerOrderListener(listener);
            }
        }

        @Override
        public void registerPayedChangeListener(PayedChangeListener changeListener) {
            if (delegate != null) {
                delegate.registerPayedChangeListener(changeListener);
            }
        }

        @Override
        public void registerPayedResultListener(PayedResultListener payedResultListener) {
            if (delegate != null) {
                delegate.registerPayedResultListener(payedResultListener);
            }
        }

        @Override
        public void registerThemePayedChangeListener(ThemePayedChangeListener themePayedChangeListener) {
            if (delegate != null) {
                delegate.registerThemePayedChangeListener(themePayedChangeListener);
            }
        }
        @Override
        public void registerTrialListener(TrialListener trialListener) {
            if (delegate != null) {
                delegate.registerTrialListener(trialListener);
            }
        }

        @Override
        public void registerVipListener(VipListener vipListener) {
            if (delegate != null) {
                delegate.registerVipListener(vipListener);
            }
        }

        @Override
        public void unRegisterPayedChangeListener(PayedChangeListener changeListener) {
            if (delegate != null) {
                delegate.unRegisterPayedChangeListener(changeListener);
            }
        }

        @Override
        public void unRegisterPayedResultListener(PayedResultListener payedResultListener) {
            if (delegate != null) {
                delegate.unRegisterPayedResultListener(payedResultListener);
            }
        }

        @Override
        public void unRegisterThemePayedChangeListener(ThemePayedChangeListener themePayedChangeListener) {
            if (delegate != null) {
                delegate.unRegisterThemePayedChangeListener(themePayedChangeListener);
            }
        }
    }
}
