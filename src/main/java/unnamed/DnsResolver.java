/*
 * Host-to-address lookup contract with a DEFAULT implementation backed by DnsUtil, which also
 * passes the DNS time setting straight through.
 */
package unnamed;

import android.text.TextUtils;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DnsUtil;
import com.hihonor.framework.common.Logger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public interface DnsResolver {
    public static final DnsResolver DEFAULT = new DnsResolver() {
        @Override
        public void setDnstime(int time) {
            DnsUtil.setDnstime(time);
        }

        @Override
        public List<InetAddress> lookup(String host) throws UnknownHostException {
            // TextUtils.isEmpty is true for null as well as an empty string, so both skip
            // resolution and end in UnknownHostException.
            if (!TextUtils.isEmpty(host)) {
                List<InetAddress> list = null;
                try {
                    list = DnsUtil.getIPListByHost(host);
                } catch (UnknownHostException e) {
                    throw e;
                } catch (Throwable t) {
                    Logger.e("RCDns", "may be error", t);
                }
                // A null or empty result from DnsUtil falls back to DnsUtil.localDnsLookup.
                return (list == null || list.isEmpty()) ? DnsUtil.localDnsLookup(host) : list;
            }
            throw new UnknownHostException("hostname == null");
        }
    };

    List<InetAddress> lookup(String host) throws UnknownHostException;

    void setDnstime(int time);
}
