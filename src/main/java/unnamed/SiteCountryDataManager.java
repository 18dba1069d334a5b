/*
 * Resolves the account (AS) and CAS server domains for a site ID from a site list parsed on
 * demand, and writes the resolved domains into the cached account. One process-wide instance keeps
 * the list and a default entry in volatile fields that the loader replaces whole.
 * refreshAccountInfo first makes sure the list is loaded, waiting at most three seconds for a
 * worker thread. It then matches the site ID or falls back to the default entry.
 * getASServerUrlBySiteID uses the AS domain already stored on the cached account, and does the
 * lookup only when there is none.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.cloudservice.honorid.core.data.SiteDefaultInfo;
import com.hihonor.cloudservice.honorid.core.data.SiteListInfo;
import com.hihonor.honorid.core.data.HonorAccount;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParserException;

public final class SiteCountryDataManager {
    /**
     * Created on the first getInstance call, under the class lock.
     */
    private static SiteCountryDataManager instance;
    /**
     * An empty list means not loaded yet or the last parse failed, and either case makes the next
     * refresh start another load.
     */
    public volatile ArrayList<SiteListInfo> siteList = new ArrayList<>();
    /**
     * Consulted only when no positive site ID is available.
     */
    private volatile SiteDefaultInfo defaultSite = new SiteDefaultInfo();

    private SiteCountryDataManager() {
    }

    public static synchronized SiteCountryDataManager getInstance() {
        if (instance == null) {
            instance = new SiteCountryDataManager();
        }
        return instance;
    }

    /**
     * If an earlier load timed out or failed, the list is still empty, so this caller starts a
     * fresh load.
     */
    private synchronized void updateIfEmpty(Context context) {
        if (this.siteList.isEmpty()) {
            LogUtil3.log("SiteCountryDataManager", "inner update.", true);
            innerInit(context);
        }
    }

    /**
     * Returns the AS URL, or "" when neither the account nor the lookup yields a domain. The
     * lookup path re-enters this same monitor through updateIfEmpty, which is allowed because Java
     * monitors are reentrant.
     */
    public synchronized String getASServerUrlBySiteID(Context context, int siteId) {
        LogUtil3.log("SiteCountryDataManager", "Start getASServerUrlBySiteID.", true);
        HonorAccount account = AccountCache.getInstance(context).getAccount();
        LogUtil3.log("SiteCountryDataManager", "honorAccount == null:" + (account == null), true);
        LogUtil3.log("SiteCountryDataManager", "honorAccount getASDomain:" + (account != null ? account.a() : "empty"), true);
        String aSServerDomainBySiteID;
        if (account != null && !TextUtils.isEmpty(account.a())) {
            LogUtil3.log("SiteCountryDataManager", "getASServerUrlBySiteID getHonorAccount was not empty siteID:" + siteId, true);
            aSServerDomainBySiteID = "https://" + account.a() + "/AccountServer";
        } else {
            LogUtil3.log("SiteCountryDataManager", "getASServerUrlBySiteID getHonorAccount was empty siteID:" + siteId, true);
            // This path also writes the looked-up domains back into the cached account, because
            // refreshAccountInfo saves the account.
            aSServerDomainBySiteID = getASServerDomainBySiteID(context, siteId);
        }
        if (TextUtils.isEmpty(aSServerDomainBySiteID)) {
            LogUtil3.log("SiteCountryDataManager", "AS server url is null from current cache and file.", true);
        }
        return aSServerDomainBySiteID;
    }

    private String getASServerDomainBySiteID(Context context, int siteId) {
        LogUtil3.log("SiteCountryDataManager", "getASServerDomainBySiteID start", true);
        String accountServerDomain = refreshAccountInfo(context, siteId, 0);
        // An empty domain stays "" rather than becoming a scheme and path with no host.
        if (!TextUtils.isEmpty(accountServerDomain)) {
            accountServerDomain = "https://" + accountServerDomain + "/AccountServer";
        }
        LogUtil3.log("SiteCountryDataManager", "accountServerDomain::=" + accountServerDomain, false);
        return accountServerDomain;
    }

    // Loads the site list on a worker thread and waits up to three seconds for it
    public synchronized void innerInit(Context context) {
        LogUtil3.log("SiteCountryDataManager", "start countDownLatch innerinit", true);
        // Count 1: the worker's single countDown releases the waiting caller.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        new Thread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public final void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                LogUtil3.log("SiteCountryDataManager", "start thread innerinit", true);
                try {
                    try {
                        // Parsed into fresh objects and published whole, so a reload never appends to stale
                        // entries and a reader never sees a list that is still being filled.
                        ArrayList<SiteListInfo> parsedList = new ArrayList<>();
                        SiteDefaultInfo parsedDefault = new SiteDefaultInfo();
                        SiteInfoParser.parse(context, parsedList, parsedDefault);
                        SiteCountryDataManager.this.siteList = parsedList;
                        SiteCountryDataManager.this.defaultSite = parsedDefault;
                    } catch (XmlPullParserException e) {
                        LogUtil3.log("SiteCountryDataManager", "XmlPullParserException = ".concat(e.getClass().getSimpleName()), true);
                    } catch (IOException e) {
                        LogUtil3.log("SiteCountryDataManager", "IOException = ".concat(e.getClass().getSimpleName()), true);
                    } catch (Exception e) {
                        LogUtil3.log("SiteCountryDataManager", "Exception = ".concat(e.getClass().getSimpleName()), true);
                    }
                } finally {
                    LogUtil3.log("SiteCountryDataManager", "finish thread innerinit", true);
                    // Runs in finally, so the waiter is released after success and after each
                    // caught failure alike.
                    countDownLatch.countDown();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }
        }).start();
        boolean awaitValue = false;
        try {
            // Returns false after three seconds without the worker finishing. The method still
            // returns, and the worker may publish its results later.
            awaitValue = countDownLatch.await(3L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // On interrupt the wait ends early and the method returns after logging.
            LogUtil3.log("SiteCountryDataManager", "InterruptedException", true);
        }
        LogUtil3.log("SiteCountryDataManager", "end countDownLatch innerinit awaitValue:" + awaitValue, true);
    }

    // mode 0 returns the AS domain, mode 1 the CAS domain; mode 2 also stamps the account
    public String refreshAccountInfo(Context context, int siteId, int mode) {
        String auth_server;
        String cas_server;
        LogUtil3.log("SiteCountryDataManager", "Start refresh accout info cache and file, siteID: " + siteId, true);
        // May block for up to three seconds while the list loads.
        updateIfEmpty(context);
        if (siteId <= 0) {
            // A non-positive ID is replaced by the stored site ID, and only if that is also
            // non-positive is the default entry used.
            siteId = SiteIdStore.getSiteId(context, "");
        }
        // The first non-null entry whose c() equals the ID wins, and null entries are skipped.
        // Example: ID 5 with no entry reporting 5 leaves both domains "".
        if (siteId > 0) {
            // The iterator is bound to the list object read at this moment, so a concurrent reload
            // does not change what this loop walks.
            Iterator<SiteListInfo> it = this.siteList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    auth_server = "";
                    cas_server = "";
                    break;
                }
                SiteListInfo next = it.next();
                if (next != null && next.c() == siteId) {
                    cas_server = next.b();
                    auth_server = next.a();
                    LogUtil3.log("SiteCountryDataManager", "asDomain From Global::= " + auth_server, false);
                    LogUtil3.log("SiteCountryDataManager", "casDomain From Global::= " + cas_server, false);
                    break;
                }
            }
        } else {
            LogUtil3.log("SiteCountryDataManager", "get serverDomainBySiteID default.", true);
            SiteDefaultInfo siteDefaultInfo = this.defaultSite;
            String casDomain = siteDefaultInfo.b();
            String asDomain = siteDefaultInfo.a();
            LogUtil3.log("SiteCountryDataManager", "asDomain From Default::= " + asDomain, false);
            LogUtil3.log("SiteCountryDataManager", "casDomain From Default::= " + casDomain, false);
            cas_server = casDomain;
            auth_server = asDomain;
        }
        // When an account is cached, it is updated and saved with the resolved domains, even when
        // they are "".
        HonorAccount account = AccountCache.getInstance(context).getAccount();
        if (account != null) {
            LogUtil3.log("SiteCountryDataManager", "No accout info from memcache and local file to refresh.", true);
            account.e(cas_server);
            account.a(auth_server);
            // Only mode 2 stamps the current time in milliseconds, as a decimal string.
            if (2 == mode) {
                account.k(String.valueOf(System.currentTimeMillis()));
            }
            ManagerProvider.getManager(context).saveAccount(context, account);
        }
        if (mode == 0) {
            return auth_server;
        }
        // Any mode other than 0 or 1, including 2, returns "".
        return 1 == mode ? cas_server : "";
    }
}
