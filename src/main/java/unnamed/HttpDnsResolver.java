/*
 * Resolves a host by a synchronous HttpDns lookup through the client held by DNManager, logging a
 * warning whenever the result has no addresses.
 */
package unnamed;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DNManager;
import com.hihonor.framework.common.Logger;

public class HttpDnsResolver extends BaseDnsResolver {
    private static final String TAG = "HttpDnsResolver";

    public HttpDnsResolver(String host, @DNManager.ResolveTriggerType String resolveTrigger, ResolveCallback callback) {
        super(host, 7, resolveTrigger, callback);
    }

    @Override
    public DnsResult query() {
        // Starts empty so callers get a non-null result when no HttpDns client is set up.
        DnsResult dnsResult = new DnsResult();
        HttpDnsClient httpDnsClient = DNManager.getInstance().getHttpDnsClient();
        if (httpDnsClient != null) {
            dnsResult = httpDnsClient.queryIpsSync(domain);
        }

        if (com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DnsUtil.isIpListEmpty(dnsResult)) {
            Logger.w(TAG, "Resolve from HttpDns is null, host: %s", domain);
        }

        return dnsResult;
    }
}
