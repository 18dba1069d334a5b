/*
 * Resolves host names for OkHttp by asking HttpDns first and falling back to the system resolver.
 * lookup turns a non-empty HttpDns answer into InetAddress objects through getList. Any exception
 * from HttpDns, or a null or empty answer, leads to Dns.SYSTEM instead. If the system lookup
 * fails, its exception is rethrown as SystemDnsException with the original as the cause.
 */
package com.hihonor.hm.httpdns.okhttp;

import androidx.annotation.NonNull;

import com.hihonor.hm.httpdns.HttpDns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

import unnamed.DnsLogger;

public class OkHttpDns implements Dns {
    /**
     * A subtype of UnknownHostException, so OkHttp still treats it as a lookup failure while
     * callers can tell that the system fallback was the step that failed.
     */
    static class SystemDnsException extends UnknownHostException {
        public SystemDnsException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Keeps the order of the input; an UnknownHostException from getByName stops the conversion
     * and propagates out of lookup without reaching the system fallback.
     */
    private List<InetAddress> getList(List<String> strings) throws UnknownHostException {
        List<InetAddress> inetAddresses = new ArrayList<>();
        for (String string : strings) {
            InetAddress inetAddress = InetAddress.getByName(string);
            inetAddresses.add(inetAddress);
        }
        return inetAddresses;
    }

    @NonNull
    @Override
    public List<InetAddress> lookup(@NonNull String hostname) throws UnknownHostException {
        List<String> list = null;
        try {
            list = HttpDns.getInstance().lookupIps(hostname);
        } catch (Exception exception) {
            DnsLogger.w("OkHttpDns", exception.getMessage(), exception);
        }
        if (list != null && list.isEmpty() == false) {
            List<InetAddress> inetAddresses = getList(list);
            DnsLogger.d("OkHttpDns", "inetAddresses:" + inetAddresses);
            return inetAddresses;
        }
        try {
            return Dns.SYSTEM.lookup(hostname);
        } catch (UnknownHostException throwable) {
            SystemDnsException dnsException = new SystemDnsException("System dns error.");
            dnsException.initCause(throwable);
            throw dnsException;
        }
    }
}
