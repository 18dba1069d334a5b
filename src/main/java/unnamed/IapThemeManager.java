/*
 * Holds one IapClient from the IAP SDK for the app, created from the application context and the
 * values of AppInfoProvider2.getAppId and getAppCpId. Each request method first rebuilds the
 * client if it is null, then starts the SDK task and attaches the caller's listeners, so results
 * reach callers only through those listeners, never as return values. shiftThemeIapClient replaces
 * the client whether or not one exists. checkIapEnv asks the SDK to check its environment only
 * when an account is logged in.
 */
package unnamed;

import com.hihonor.android.thememanager.account.AccountManager;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.iap.sdk.Iap;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.bean.CancelSubscriptionResultReq;
import com.hihonor.iap.sdk.bean.OwnedPurchasesReq;
import com.hihonor.iap.sdk.bean.OwnedPurchasesResult;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentResult;
import com.hihonor.iap.sdk.bean.ProductOrderIntentWithPriceReq;
import com.hihonor.iap.sdk.tasks.OnCompleteListener;
import com.hihonor.iap.sdk.tasks.OnFailureListener;
import com.hihonor.iap.sdk.tasks.OnSuccessListener;
import com.hihonor.iap.sdk.tasks.Task;

public class IapThemeManager {
    private static final String TAG = "IapThemeManager";
    private static IapThemeManager instance;
    private IapClient iapClient;

    private IapThemeManager() {
        this.iapClient = initIapClient();
    }

    /**
     * A static synchronized method already holds the class lock, so the inner block re-enters that
     * same lock. The first call creates the instance, and every later call returns it.
     */
    public static synchronized IapThemeManager getInstance() {
        IapThemeManager iapThemeManager;
        synchronized (IapThemeManager.class) {
            if (instance == null) {
                instance = new IapThemeManager();
            }
            iapThemeManager = instance;
        }
        return iapThemeManager;
    }

    private IapClient initIapClient() {
        return Iap.getIapClient(ThemeManagerApp.getApp(), AppInfoProvider2.getAppId(), AppInfoProvider2.getAppCpId());
    }

    /**
     * Called at the start of every method that uses the client, so a null client is rebuilt before
     * any SDK call instead of causing a NullPointerException.
     */
    private void checkClient() {
        if (this.iapClient == null) {
            LogUtil2.info(TAG, "iapClient == null");
            this.iapClient = initIapClient();
        }
    }

    public void cancelSubscriptionProduct(CancelSubscriptionResultReq cancelSubscriptionResultReq, OnSuccessListener onSuccessListener, OnFailureListener failureListener) {
        checkClient();
        Task<Object> task = this.iapClient.cancelSubscriptionProduct(cancelSubscriptionResultReq);
        task.addOnSuccessListener(onSuccessListener);
        task.addOnFailureListener(failureListener);
    }

    /**
     * Without a logged-in account nothing is sent and nothing is logged.
     */
    public void checkIapEnv() {
        checkClient();
        if (AccountManager.INSTANCE.hasLoginAccount(ThemeManagerApp.getApp())) {
            LogUtil2.info(TAG, "checkIapEnv check");
            this.iapClient.checkEnvReady();
        }
    }

    /**
     * Unlike the cancel and owned-purchase calls, this adds a completion listener as well as the
     * success and failure listeners.
     */
    public void createProductOrderIntent(ProductOrderIntentReq productOrderIntentReq, OnSuccessListener onSuccessListener, OnFailureListener failureListener, OnCompleteListener onCompleteListener) {
        checkClient();
        Task<ProductOrderIntentResult> task = this.iapClient.createProductOrderIntent(productOrderIntentReq);
        task.addOnSuccessListener(onSuccessListener);
        task.addOnFailureListener(failureListener);
        task.addOnCompleteListener(onCompleteListener);
    }

    public void createProductOrderIntentWithPrice(ProductOrderIntentWithPriceReq productOrderIntentWithPriceReq, OnSuccessListener onSuccessListener, OnFailureListener failureListener, OnCompleteListener onCompleteListener) {
        checkClient();
        Task<ProductOrderIntentResult> task = this.iapClient.createProductOrderIntentWithPrice(productOrderIntentWithPriceReq);
        task.addOnSuccessListener(onSuccessListener);
        task.addOnFailureListener(failureListener);
        task.addOnCompleteListener(onCompleteListener);
    }

    public void obtainOwnedPurchases(OwnedPurchasesReq ownedPurchasesReq, OnSuccessListener onSuccessListener, OnFailureListener failureListener) {
        checkClient();
        Task<OwnedPurchasesResult> task = this.iapClient.obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(onSuccessListener);
        task.addOnFailureListener(failureListener);
    }

    /**
     * Builds a fresh client from the current context and id values and drops the old reference.
     * Later calls use the new client.
     */
    public void shiftThemeIapClient() {
        this.iapClient = initIapClient();
    }
}
