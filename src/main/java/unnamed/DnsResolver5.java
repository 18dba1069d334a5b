/*
 * Declares a one-host lookup contract plus five ready-made resolvers, each taking addresses from a
 * different source. Four of them build a request object and run it synchronously through
 * DnsQueryExecutor.queryHostSync, so the request type alone decides where the answer comes from.
 * EMERGENCY first returns a preset emergency result and, when that holds no IPs, falls back to the
 * same DnKeeper query as DNKEEPER.
 */
package unnamed;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DNManager;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DnsUtil;

/**
 * 统一域名解析接口封装，通过不同来源的请求调用 queryHostSync 方法
 *
 */
public interface DnsResolver5 {

    String TAG = "Dns";

    DnsResolver5 LOCAL_DNS = new DnsResolver5() {
        @Override
        public DnsResult lookup(String host) {
            return DnsQueryExecutor.queryHostSync(
                    new SyncQueryRequest(host, "dns_synchronous_query",
                            new DnsResolver3.Options()));
        }
    };

    /**
     * 获取DnKeeper域名
     */
    DnsResolver5 DNKEEPER = new DnsResolver5() {
        @Override
        public DnsResult lookup(String host) {
            return DnsQueryExecutor.queryHostSync(new DnKeeperRequest(host, new DnsResolver3.Options()));
        }
    };

    /**
     * 返回存储在外存文件中的域名
     */
    DnsResolver5 FILE_CACHE = new DnsResolver5() {
        @Override
        public DnsResult lookup(String host) {
            return DnsQueryExecutor.queryHostSync(new FileCacheRequest(host));
        }
    };

    /**
     * 获取httpDns解析的域名
     */
    DnsResolver5 HTTP_DNS = new DnsResolver5() {
        @Override
        public DnsResult lookup(String host) {
            // Unlike the other requests, this one gets null instead of an Options object as its
            // third argument.
            return DnsQueryExecutor.queryHostSync(new HttpDnsResolver(host,
                    "dns_synchronous_query", null));
        }
    };

    /**
     * 返回紧急预置的域名
     */
    DnsResolver5 EMERGENCY = new DnsResolver5() {
        @Override
        public DnsResult lookup(String host) {
            DnsResult dnsResult = DNManager.getInstance().getEmergencyResult(host);
            // A non-empty emergency IP list is returned at once, with no query made.
            if (!DnsUtil.isIpListEmpty(dnsResult)) {
                return dnsResult;
            }
            ResolverDnsInfo resolverDnsInfo = DNManager.getInstance().getResolverDnsInfo(host);
            // Before the fallback query the host's resolver info, when it exists, is moved to
            // state 5; the check skips the write when it is already 5.
            if (resolverDnsInfo != null && resolverDnsInfo.getState() != 5) {
                resolverDnsInfo.setState(5);
            }
            return DnsQueryExecutor.queryHostSync(new DnKeeperRequest(host, new DnsResolver3.Options()));
        }
    };

    /**
     * 获取域名
     *
     * @param host 域名
     * @return 返回结果
     */
    DnsResult lookup(String host);
}
