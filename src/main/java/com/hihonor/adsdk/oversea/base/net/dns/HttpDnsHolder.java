/*
 * Owns the HTTP DNS manager and the resolver handed to OkHttp clients. The singleton's constructor
 * creates the manager for the current ads host and gives it an event reporter. If the keys load,
 * it also gets a remote resolver. If the manager cannot be created, it stays null. lookup uses the
 * manager while the static enable flag is on and a manager exists, sending success or failure
 * events; otherwise it uses system DNS. getDnsResolver returns a FallbackDnsResolver that calls
 * back into lookup.
 */
package com.hihonor.adsdk.oversea.base.net.dns;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.LogMessages;
import com.hihonor.adsdk.oversea.base.api.PairJoiner;
import com.hihonor.adsdk.oversea.base.grs.GrsManager;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.ErrorMessageEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.bean.event.ReportEvent;
import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.hm.httpdns.HttpDns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import okhttp3.Dns;

import unnamed.TencentDnsResolver;

/**
 * HttpDnsHolder是HttpDns实现逻辑
 *
 * <p>
 * 延迟创建HttpDns的管理对象，并提供FallbackDnsResolver给Okhttp。
 */
public final class HttpDnsHolder {
    private static final String TAG = "HttpDnsHolder";
    /**
     * Static and read on every lookup call, so changing it switches resolution for all clients
     * without rebuilding them.
     */
    private static boolean enableHttpDns = true;
    /**
     * Stays null when creating the HTTP DNS manager throws in initDnsManager; lookup then goes to
     * system DNS.
     */
    private com.hihonor.hm.httpdns.DnsManager httpDnsManager;
    private Dns dnsResolver;


    /**
     * 设置是否启用HttpDns功能
     * <p>
     * 正常情况下为true,特殊case可通过该方法动态选择是否走httpdns
     *
     * @param enable enableHttpDns flag
     */
    public static void setEnableHttpDns(boolean enable) {
        enableHttpDns = enable;
        Logger2.info(TAG, LogMessages.concat("enableHttpDns enable=", enable));
    }

    private HttpDnsHolder() {
        initDnsManager();
    }

    /**
     * Created on first use and then reused, so clients built after that share one resolver
     * instance.
     */
    public Dns getDnsResolver() {
        if (dnsResolver == null) {
            dnsResolver = new FallbackDnsResolver();
        }
        return dnsResolver;
    }

    /**
     * Throws UnknownHostException when the manager returns no IP. FallbackDnsResolver catches that
     * exception to try its stored address.
     */
    public List<InetAddress> lookup(@NonNull final String hostname)
            throws UnknownHostException {
        Logger2.debug(TAG, "lookup hostname:%s,enableHttpDns:%s,dnsManager:%s",
                hostname, enableHttpDns, Objects.nonNull(httpDnsManager));
        if (enableHttpDns && httpDnsManager != null) {
            Logger2.info(TAG, "lookup enableHttpDns && dnsManager not null");
            String ip = httpDnsManager.lookupIp(hostname);
            // Event 30112 is sent on the null branch and carries the hostname; event 30111 is sent
            // on success and carries the returned IP.
            ReportEvent reportEvent = MainEventFactory.createDefaultBuilder().build();
            if (null == ip) {
                Logger2.info(TAG, "lookup failure.");
                new ErrorMessageEvent("", reportEvent, 30112, hostname)
                        .sendEventWithChannel();
                throw new UnknownHostException(PairJoiner.joinPair("Lookup IP address is null.", hostname));
            } else {
                Logger2.info(TAG, "lookup succeed.");
                new ErrorMessageEvent("", reportEvent, 30111, ip)
                        .sendEventWithChannel();
                return Arrays.asList(InetAddress.getAllByName(ip));
            }
        }
        // Reached when the flag is off or no manager exists. Errors from system DNS propagate
        // unchanged to the caller.
        return Dns.SYSTEM.lookup(hostname);
    }

    public static HttpDnsHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        static final HttpDnsHolder INSTANCE = new HttpDnsHolder();
    }

    /**
     * Returns null for an empty ads address; otherwise it returns the URL's host, which Uri gives
     * as null when the address has no host part.
     */
    public static String getHost() {
        String baseUrl = GrsManager.getInstance().getAdsAddress();
        if (TextUtils.isEmpty(baseUrl)) {
            Logger2.info(TAG, "getHost()...baseUrl is null.");
            return null;
        }
        String host = Uri.parse(baseUrl).getHost();
        Logger2.info(TAG, PairJoiner.joinPair("getHost()...host = ", host));
        return host;
    }

    /**
     * Called only from the private constructor, so it runs once, the first time getInstance is
     * used.
     */
    private void initDnsManager() {

        Context context = HnAds.get().getContext();
        // Any Throwable here returns before the config is built, leaving httpDnsManager null so
        // that lookup uses system DNS.
        try {
            String baseUrl = getHost();
            if (!TextUtils.isEmpty(baseUrl)) {
                httpDnsManager = HttpDns.newManager(context, null, baseUrl);
            } else {
                httpDnsManager = HttpDns.newManager(context, null);
            }
        } catch (Throwable e) {
            Logger2.warn(TAG, "initDnsManager" + ": No dependency on HttpDns");
            return;
        }

        HttpDns.DnsConfig2.DnsConfigBuilder builder = new HttpDns.DnsConfig2.DnsConfigBuilder();
        builder.setDataReporter(new DnsEventReporter());

        // A failure while loading the keys or creating the remote resolver only sends event 30096
        // and logs. The manager is still configured with the reporter, but without a remote
        // resolver.
        try {
            String[] dnsKeys = DnsKeyProvider.loadDnsKeys(HnAds.get().getContext().getResources());
            String firstKey = dnsKeys[0];
            String secondKey = dnsKeys[1];
            // The key order here differs from the array order: the third key is passed second and
            // the second key last.
            builder.setRemoteDns(TencentDnsResolver.createByHttp(firstKey, dnsKeys[2], secondKey));
        } catch (Throwable e) {
            ReportEvent reportEvent = MainEventFactory.createDefaultBuilder().build();
            new ErrorMessageEvent("", reportEvent, 30096,
                    "No dependency on TencentDns.").sendEventWithChannel();
            Logger2.warn(TAG, "initDnsManager" + ": No dependency on TencentDns.");
        }
        httpDnsManager.setConfig(builder.build());
        Logger2.info(TAG, "initDnsManager HttpDns End.");
    }

    // 返回当前httpdns状态
    public static boolean isEnableHttpDns() {
        return enableHttpDns;
    }

    /**
     * Returns null when initDnsManager could not create the manager.
     */
    public com.hihonor.hm.httpdns.DnsManager getDnsManager() {
        return httpDnsManager;
    }
}
