/*
 * Serves a DES-encrypted batch reply from a local HttpServer, points an HTTP resolver at it as
 * "host:port" and checks multiLookup gives one DnsData per host in request order, the second with
 * its IPv4 address first and then its IPv6 address.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.hihonor.hm.httpdns.data.entity.DnsData;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A batch lookup keeps a host whose reply line carries IPv6 addresses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TencentDnsResolverTest {
    /**
     * The same eight-byte key encrypts the reply and goes to createByHttp, so the resolver can
     * decrypt what the server sends.
     */
    private static final String DES_KEY = "12345678";

    @Test
    public void batchReplyWithIpv6KeepsHost() throws Exception {
        // Reply lines are "host.:v4s,ttl-v6s,ttl", DES-encrypted as the HTTP service sends them.
        String reply = "a.example.com.:1.2.3.4,60-0,0\nb.example.com.:5.6.7.8,60-2400:cb00::1,60";
        byte[] body = CryptoUtils.encryptDES(reply, DES_KEY).getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only "/d" is served; a request to any other path gets the JDK server's 404.
        server.createContext("/d", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            TencentDnsResolver resolver = TencentDnsResolver.createByHttp("1", "", DES_KEY);
            resolver.setDnsServerIp("127.0.0.1:" + server.getAddress().getPort());
            // The hosts go in without the trailing dot the reply lines carry, and getHost is
            // expected to match that plain name.
            List<DnsData> result = resolver.multiLookup(Arrays.asList("a.example.com", "b.example.com"));
            assertEquals(2, result.size());
            assertEquals("b.example.com", result.get(1).getHost());
            assertEquals(Arrays.asList("5.6.7.8", "2400:cb00::1"), result.get(1).getIps());
        } finally {
            server.stop(0);
        }
    }
}
