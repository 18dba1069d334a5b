/*
 * Resolves host names through an HTTP DNS web service and turns its text replies into DnsData
 * records. The factories build either a plain-HTTP resolver, which encrypts the host list with AES
 * or DES using the given keys and decrypts the reply, or an HTTPS resolver, which sends hosts
 * unencrypted with a token. multiLookup validates the hosts, builds the query URL, issues a GET
 * with the configured timeout, and parses the body through getDnsListFromStr and getDnsFromStr.
 * Failures along this path return an empty list rather than throwing, and lookup wraps multiLookup
 * for a single host.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.hihonor.hm.httpdns.data.entity.DnsData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@NBSInstrumented
public class TencentDnsResolver implements DnsResolver4 {
    /**
     * Default server addresses, decoded from Base64 once when the class loads. They are used only
     * while no server IP has been set.
     */
    private static final String httpServerIp = new String(Base64.decode("MTE5LjI5LjI5Ljk4", 2), StandardCharsets.UTF_8);
    private static final String httpsServerIp = new String(Base64.decode("MTE5LjI5LjI5Ljk5", 2), StandardCharsets.UTF_8);
    private String accountId;
    private String aesKey;
    private String desKey;
    private String dnsServerIp;
    /**
     * Applied separately as the connect timeout and the read timeout, in milliseconds.
     */
    private int timeoutMillis;
    private String token;
    /**
     * Set only by createByHttp, when aesKey is non-empty; otherwise encryption falls back to DES
     * with desKey.
     */
    private boolean useAes;
    private boolean useHttps;
    /**
     * Matches the literal 2 that getDnsType returns and that every built DnsData is stamped with.
     */
    public static final int DNS_TYPE = 2;
    public static final int TIME_OUT = 2000;

    @NonNull
    public static TencentDnsResolver createByHttp(@NonNull String accountId, @NonNull String aesKey, @NonNull String desKey) {
        return createByHttp(accountId, aesKey, desKey, TIME_OUT);
    }

    @NonNull
    public static TencentDnsResolver createByHttps(@NonNull String token) {
        return createByHttps(token, TIME_OUT);
    }

    @NonNull
    public static TencentDnsResolver createByHttp(@NonNull String accountId, @NonNull String aesKey, @NonNull String desKey, int timeout) {
        return createByHttp(accountId, aesKey, desKey, timeout, TimeUnit.MILLISECONDS);
    }

    @NonNull
    public static TencentDnsResolver createByHttps(@NonNull String token, int timeout) {
        return createByHttps(token, timeout, TimeUnit.MILLISECONDS);
    }

    @NonNull
    public static TencentDnsResolver createByHttp(@NonNull String accountId, @NonNull String aesKey, @NonNull String desKey, int timeout, @NonNull TimeUnit unit) {
        try {
            // Converts to milliseconds and narrows to int, so 5 seconds becomes 5000. A null unit
            // throws, and the catch falls back to TIME_OUT.
            timeout = (int) unit.toMillis(timeout);
        } catch (Exception e) {
            DnsLogger.w("TencentDns", e.getMessage());
            timeout = TIME_OUT;
        }

        TencentDnsResolver resolver = new TencentDnsResolver();
        resolver.useHttps = false;
        resolver.accountId = accountId;
        resolver.aesKey = aesKey;
        resolver.desKey = desKey;
        resolver.timeoutMillis = timeout;

        // An empty key leaves useAes false, so this resolver encrypts with DES and desKey instead.
        if (aesKey != null && aesKey.length() > 0) {
            resolver.useAes = true;
        }

        return resolver;
    }

    @NonNull
    public static TencentDnsResolver createByHttps(@NonNull String token, int timeout, @NonNull TimeUnit unit) {
        try {
            timeout = (int) unit.toMillis(timeout);
        } catch (Exception e) {
            DnsLogger.w("TencentDns", e.getMessage());
            timeout = TIME_OUT;
        }

        TencentDnsResolver resolver = new TencentDnsResolver();
        resolver.useHttps = true;
        resolver.token = token;
        resolver.timeoutMillis = timeout;
        return resolver;
    }

    private TencentDnsResolver() {
        this.timeoutMillis = TIME_OUT;
    }

    /**
     * Mirrors encrypt, so the reply is decoded with the same cipher and key that encoded the
     * query.
     */
    private String decrypt(String str) throws Exception {
        if (useAes) {
            return CryptoUtils.decryptAES(str, aesKey);
        }
        return CryptoUtils.decryptDES(str, desKey);
    }

    private String encrypt(String str) throws Exception {
        if (useAes) {
            return CryptoUtils.encryptAES(str, aesKey);
        }
        return CryptoUtils.encryptDES(str, desKey);
    }

    /**
     * Reads the whole stream in 1 KB chunks until read returns -1, then closes both streams and
     * decodes the bytes as UTF-8.
     */
    private String streamToString(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (true) {
            int len = input.read(buffer);
            if (len == -1) {
                break;
            }
            output.write(buffer, 0, len);
        }
        output.close();
        input.close();
        return output.toString("UTF-8");
    }

    private String getHttpQueryUrl(List<String> hostList) {
        String hosts = getQueryHosts(hostList);
        try {
            String encryptedHosts = encrypt(hosts);
            // alg names the cipher that encrypt used, so the server can read dn. The parser below
            // expects every reply entry to carry a TTL after a comma.
            return "http://" + getDnsServerInfo() + "/d?dn=" + encryptedHosts + "&type=addrs&ttl=1&alg=" + (useAes ? "aes" : "des") + "&id=" + accountId;
        } catch (Exception e) {
            DnsLogger.d("TencentDns", "getHttpQueryUrl error!", e);
            return null;
        }
    }

    private String getHttpsQueryUrl(List<String> hostList) {
        String hosts = getQueryHosts(hostList);
        if (TextUtils.isEmpty(hosts)) {
            return null;
        }
        // Unlike the HTTP form, the hosts go unencrypted here and only the token authenticates the
        // request.
        return CompositeCallbacks.appendStrings(new StringBuilder("https://").append(getDnsServerInfo()).append("/d?dn=").append(hosts).append("&token="), token, "&type=addrs&ttl=1");
    }

    /**
     * Joins hosts with commas: each host gets a leading comma and substring(1) drops the first
     * one, so [a.com, b.com] gives "a.com,b.com". Null or empty input returns null, which the
     * HTTPS builder turns into a null URL.
     */
    private String getQueryHosts(List<String> hostList) {
        if (hostList == null || hostList.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (String host : hostList) {
            builder.append(",");
            builder.append(host);
        }
        return builder.substring(1);
    }

    private DnsData getDnsFromStr(String host, String dnsStr) {
        if (dnsStr == null || dnsStr.length() == 0) {
            return null;
        }
        List<String> ipList = new ArrayList<>();
        int ttl = 0;
        if (dnsStr.contains("-")) {
            String[] splitStr = dnsStr.split("-");
            if (splitStr.length > 0) {
                String[] info = splitStr[0].split(",");
                if (info.length == 2) {
                    String ips = info[0];
                    String ttlStr = info[1];
                    if (ips != null && !ips.equals("0")) {
                        ipList.addAll(Arrays.asList(ips.split(";")));
                        // Integer.parseInt throws on a non-numeric TTL. That exception reaches
                        // multiLookup's catch and empties the whole batch.
                        ttl = Integer.parseInt(ttlStr);
                    }
                }
            }
            if (splitStr.length > 1) {
                String[] info2 = splitStr[1].split(",");
                if (info2.length == 2) {
                    String ips2 = info2[0];
                    String ttlStr2 = info2[1];
                    if (ips2 != null && !ips2.equals("0")) {
                        ipList.addAll(Arrays.asList(ips2.split(";")));
                        int ttl2 = Integer.parseInt(ttlStr2);
                        // Takes the minimum only when the first part supplied a TTL; otherwise the
                        // second part's TTL is used alone.
                        if (ttl != 0) {
                            ttl = Math.min(ttl, ttl2);
                        } else {
                            ttl = ttl2;
                        }
                    }
                }
            }
            if (ipList.isEmpty() || ttl <= 0) {
                return null;
            }
            DnsData.DnsDataBuilder dnsBuilder = new DnsData.DnsDataBuilder(host);
            dnsBuilder.setType(2);
            dnsBuilder.setTtl(ttl);
            dnsBuilder.setModifyTime(System.currentTimeMillis());
            dnsBuilder.setIps(ipList);
            dnsBuilder.setServerIp(getDnsServerInfo());
            return dnsBuilder.build();
        }
        // Without "-", the string must be exactly "ips,ttl". This branch does not reject a TTL of
        // zero or below, unlike the dash form.
        String[] dnsInfo = dnsStr.split(",");
        if (dnsInfo.length == 2) {
            String ips3 = dnsInfo[0];
            String ttlStr3 = dnsInfo[1];
            if (ips3 == null || ips3.equals("0")) {
                return null;
            }
            DnsData.DnsDataBuilder dnsBuilder2 = new DnsData.DnsDataBuilder(host);
            dnsBuilder2.setType(2);
            dnsBuilder2.setTtl(Integer.parseInt(ttlStr3));
            dnsBuilder2.setModifyTime(System.currentTimeMillis());
            dnsBuilder2.setIps(Arrays.asList(dnsInfo[0].split(";")));
            dnsBuilder2.setServerIp(getDnsServerInfo());
            return dnsBuilder2.build();
        }
        return null;
    }

    private List<DnsData> getDnsListFromStr(List<String> hostList, String dnsStr) {
        if (dnsStr == null || dnsStr.length() == 0) {
            return Collections.emptyList();
        }
        List<DnsData> dataList = new ArrayList<>();
        if (hostList.size() == 1) {
            DnsData dnsData = getDnsFromStr(hostList.get(0), dnsStr);
            if (dnsData != null) {
                dataList.add(dnsData);
            }
        } else {
            String[] dnsResArr = dnsStr.split("\n");
            for (String dnsRes : dnsResArr) {
                String[] dnsInfo = dnsRes.split("\\.:", 2);
                if (dnsInfo.length == 2) {
                    DnsData dnsData2 = getDnsFromStr(dnsInfo[0], dnsInfo[1]);
                    if (dnsData2 != null) {
                        dataList.add(dnsData2);
                    }
                }
            }
        }
        return dataList;
    }

    private boolean isValidHost(String host) {
        // Only letters, digits, dots and hyphens pass, which keeps commas, ampersands and other
        // query-breaking characters out of the URL.
        return host != null && host.matches("^[a-zA-Z0-9.-]+$");
    }

    public String getDnsServerInfo() {
        // An IP set through setDnsServerIp wins; otherwise the default for the chosen scheme is
        // used.
        return TextUtils.isEmpty(this.dnsServerIp) ? this.useHttps ? httpsServerIp : httpServerIp : this.dnsServerIp;
    }

    @Override
    public int getDnsType() {
        return 2;
    }

    @Override
    public DnsData lookup(String host) {
        // Records come back only for hosts that parsed, so the single entry is either this host's
        // record or absent.
        List<DnsData> dataList = multiLookup(Collections.singletonList(host));
        if (dataList == null || dataList.isEmpty()) {
            return null;
        }
        return dataList.get(0);
    }

    @Override
    public List<DnsData> multiLookup(List<String> hostList) {
        String url;
        DnsLogger.d("TencentDns", ">> start load Tencent HttpDns");
        // One invalid host rejects the whole batch before any request is made, and a null element
        // fails isValidHost as well.
        for (String host : hostList) {
            if (!isValidHost(host)) {
                DnsLogger.e("TencentDns", "Invalid host: " + host);
                return Collections.emptyList();
            }
        }
        if (this.useHttps) {
            url = getHttpsQueryUrl(hostList);
        } else {
            url = getHttpQueryUrl(hostList);
        }
        if (url == null) {
            return Collections.emptyList();
        }
        // keep the token out of logs
        String logUrl = (this.useHttps && !TextUtils.isEmpty(this.token)) ? url.replace(this.token, "***") : url;
        DnsLogger.d("TencentDns", "[multiLookup]: request start, url:" + logUrl);
        HttpURLConnection conn = null;
        try {
            URL httpURL = new URL(url);
            if (!httpURL.getProtocol().equalsIgnoreCase("http") && !httpURL.getProtocol().equalsIgnoreCase("https")) {
                DnsLogger.e("TencentDns", "The url: <" + logUrl + "> is invalid.");
                return Collections.emptyList();
            }
            // The instrumentation wrapper hands back the connection to use. Both timeouts are set
            // before connect, because a connect timeout only takes effect when set before
            // connecting.
            conn = (HttpURLConnection) NBSInstrumentation.openConnection(httpURL.openConnection());
            conn.setConnectTimeout(this.timeoutMillis);
            conn.setReadTimeout(this.timeoutMillis);
            conn.setRequestMethod("GET");
            conn.connect();
            if (conn.getResponseCode() != 200) {
                DnsLogger.d("TencentDns", "[multiLookup]: response is failed !");
                return Collections.emptyList();
            }
            String resp = streamToString(conn.getInputStream());
            // Only the HTTP form's reply is encrypted; an HTTPS reply is parsed as plain text.
            if (!this.useHttps) {
                resp = decrypt(resp);
            }
            DnsLogger.d("TencentDns", "[multiLookup]: response=" + resp);
            return getDnsListFromStr(hostList, resp);
        } catch (Exception e) {
            DnsLogger.d("TencentDns", ">> response is failed with exception !", e);
            return Collections.emptyList();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Overrides the default server for every later query, in both URL forms and in the server IP
     * stamped on each record.
     */
    public void setDnsServerIp(@NonNull String serverIp) {
        this.dnsServerIp = serverIp;
    }
}
