/*
 * Serves WebView resource requests from local resources when the container allows it, and
 * otherwise sends http/https GET requests through HTTPDNS, handing anything it can't serve back to
 * the default loader. recursiveRequest swaps the host for the resolved IP, keeps the original name
 * in the Host header, and follows redirects itself so that each hop is resolved again; for HTTPS,
 * DnsSslSocketFactory and a hostname verifier check the certificate against that Host name. The
 * page callbacks share timing and error fields: onPageStarted resets them, onReceivedError marks a
 * failure, and onPageFinished reports one tracking event per started load before notifying the
 * callback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.SSLCertificateSocketFactory;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.hihonor.hm.h5.container.H5Container;
import com.hihonor.hm.h5.container.preload.ResourceInterceptHelper;
import com.hihonor.hm.h5.container.utils.ThemeUtil;
import com.hihonor.hm.httpdns.HttpDns;
import com.hihonor.hm.plugin.service.PluginService;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * WebView client that resolves GET requests through HTTPDNS and reports page load events.
 */
@NBSInstrumented
public class HttpDnsWebViewClient extends NBSWebViewClient {
    private static final String TAG = "BaseWebViewClient";

    /**
     * Set by onPageStarted and subtracted from the current time in onPageFinished; if no start was
     * seen it stays 0, so the reported time is the raw current time.
     */
    long startTime;

    private PageFinishedCallback callback;

    /**
     * URL from the latest onPageStarted; only a finish for this exact URL produces a tracking
     * event.
     */
    String url;

    /**
     * Set by onReceivedError and cleared by onPageStarted; it picks between the success and
     * failure events.
     */
    boolean loadFailed = false;

    String errorMessage = null;

    /**
     * True from onPageStarted until the first matching onPageFinished, so each start yields at
     * most one tracking event.
     */
    boolean pageLoading = false;

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String rawUrl = request.getUrl().toString();

        // Local resources take priority over both HTTPDNS and the network; a non-null helper
        // result is returned at once.
        if (H5Container.getInstance().isShouldInterceptResource()) {
            WebResourceResponse resp = ResourceInterceptHelper.interceptRequestByLocalResource(rawUrl);
            if (resp != null) {
                H5LogFacade.d(TAG, "load resource by local：" + rawUrl);
                return resp;
            }
        }

        if (isEnableDns(request)) {
            URLConnection conn = null;
            try {
                conn = recursiveRequest(rawUrl, request.getRequestHeaders());
                // Null means HTTPDNS had no IP, a redirect was not followed, or the request
                // failed, so WebView loads the URL itself.
                if (conn == null) {
                    H5LogFacade.d(TAG, "connection null");
                    return super.shouldInterceptRequest(view, request);
                }

                // For example, "text/html; charset=utf-8" gives mime "text/html" and encoding
                // "utf-8".
                String contentType = conn.getContentType();
                String mime = getMime(contentType);
                String encoding = getCharset(contentType);

                HttpURLConnection httpConn = (HttpURLConnection) conn;
                int statusCode = httpConn.getResponseCode();
                String reasonPhase = httpConn.getResponseMessage();
                Set<String> keys = httpConn.getHeaderFields().keySet();

                // A response can't be built without a MIME type, so the connection is dropped and
                // the default loader takes over.
                if (TextUtils.isEmpty(mime)) {
                    H5LogFacade.d(TAG, "no mime type");
                    httpConn.disconnect();
                    return super.shouldInterceptRequest(view, request);
                }
                // Text-like types with no charset are handed back rather than guessed; image,
                // audio and video types need none. For example, "application/javascript" with no
                // charset falls back.
                if (TextUtils.isEmpty(encoding) && !isBinaryRes(mime)) {
                    H5LogFacade.d(TAG, "non binary resource for " + mime);
                    httpConn.disconnect();
                    return super.shouldInterceptRequest(view, request);
                }

                // The response streams the connection's body, so the connection must stay open
                // here; WebView reads from it.
                WebResourceResponse response = new WebResourceResponse(mime, encoding, httpConn.getInputStream());
                response.setStatusCodeAndReasonPhrase(statusCode, reasonPhase);
                HashMap<String, String> headers = new HashMap<>();
                // getHeaderField returns the last value for a name, so a header sent several times
                // ends up with a single entry.
                for (String key : keys) {
                    headers.put(key, httpConn.getHeaderField(key));
                }
                response.setResponseHeaders(headers);
                return response;
            } catch (Exception ex) {
                H5LogFacade.e(TAG, "shouldInterceptRequest error");
                if (conn instanceof HttpURLConnection) {
                    ((HttpURLConnection) conn).disconnect();
                }
            }
        }

        return super.shouldInterceptRequest(view, request);
    }

    /**
     * This overload gets only local-resource interception; HTTPDNS needs the method and headers
     * that only the request object carries.
     */
    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (H5Container.getInstance().isShouldInterceptResource()) {
            WebResourceResponse resp = ResourceInterceptHelper.interceptRequestByLocalResource(url);
            if (resp != null) {
                H5LogFacade.d(TAG, "load resource by local：" + url);
                return resp;
            }
        }

        return super.shouldInterceptRequest(view, url);
    }

    /**
     * Matches a case-sensitive substring of the header name, so any name containing "Cookie"
     * counts but "cookie" does not.
     */
    private boolean containCookie(Map<String, String> requestHeaders) {
        Set<Map.Entry<String, String>> entrys = requestHeaders.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entrys.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (entry.getKey().contains("Cookie")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads only the second ';' field and keeps everything after its first '='. For example,
     * "text/html; charset=utf-8; q=1" gives "utf-8", and "text/html" gives null; the value is
     * neither trimmed nor unquoted.
     */
    private String getCharset(String contentType) {
        if (contentType == null) {
            return null;
        }
        String[] fields = contentType.split(";");
        if (fields.length <= 1) {
            return null;
        }
        String charset = fields[1];
        if (!charset.contains("=")) {
            return null;
        }
        charset = charset.substring(charset.indexOf("=") + 1);
        return charset;
    }

    /**
     * Returns the first ';' field untrimmed; a type with no parameters is returned whole.
     */
    private String getMime(String contentType) {
        if (contentType == null) {
            return null;
        }
        String[] fields = contentType.split(";");
        return fields[0];
    }

    private boolean isBinaryRes(String mime) {
        return mime.startsWith("image") || mime.startsWith("audio") || mime.startsWith("video");
    }

    /**
     * HTTPDNS applies only when the scheme is http or https (any case), the method is GET, and the
     * container has DNS enabled.
     */
    private boolean isEnableDns(WebResourceRequest request) {
        String scheme = request.getUrl().getScheme();
        String method = request.getMethod();
        return !TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(method) && (scheme.equalsIgnoreCase("http")
                || scheme.equalsIgnoreCase("https")) && method.equalsIgnoreCase("get") && H5Container.getInstance()
                .isUseDns();
    }

    /**
     * Any Throwable from PluginService is logged and counted as "not a plugin", so the tracking
     * call can't fail on it.
     */
    private boolean isPlugin(String url) {
        try {
            if (url.contains(PluginService.getPluginRootPath())) {
                return true;
            }
        } catch (Throwable e) {
            H5LogFacade.w(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * True only for 300–399; for example, 302 gives true, while 200 and 400 give false.
     */
    private boolean needRedirect(int responseCode) {
        if (responseCode < 300 || responseCode >= 400) {
            return false;
        }
        return true;
    }

    /**
     * Returns a connection whose response has already arrived, or null when there is no IP, when a
     * redirect comes with cookie headers or has no Location, or when any step throws. Each
     * redirect hop calls this method again, so the new host gets its own HTTPDNS lookup.
     */
    private URLConnection recursiveRequest(String rawUrl, Map<String, String> headers) {
        try {
            URL url = new URL(rawUrl);
            String ip = HttpDns.getInstance().lookupIp(url.getHost());

            if (!TextUtils.isEmpty(ip)) {
                H5LogFacade.d(TAG,
                        "Get IP: " + ip + " for host: " + url.getHost() + " from HTTPDNS " + "successfully!");

                // IPv6 literals need brackets in a URL: "2001:db8::1" becomes "[2001:db8::1]",
                // while an IPv4 address or an already bracketed one is left as is.
                String urlHost = ip.indexOf(':') >= 0 && !ip.startsWith("[") ? "[" + ip + "]" : ip;
                URL targetUrl = new URL(rawUrl.replaceFirst(url.getHost(), urlHost));

                HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation.openConnection(
                        targetUrl.openConnection());

                if (headers != null) {
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        conn.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }

                // Set after the request headers are copied, so it overrides any Host they carry;
                // the server, the SNI name and both hostname checks read this value.
                conn.setRequestProperty("Host", url.getHost());
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                // Automatic following would skip the HTTPDNS lookup for the redirect target, so
                // hops are followed by hand below.
                conn.setInstanceFollowRedirects(false);
                // The URL host is now an IP, so the socket factory sends the Host name as SNI and
                // the verifier checks the certificate against it.
                if (conn instanceof HttpsURLConnection) {
                    HttpsURLConnection sslConn = (HttpsURLConnection) conn;
                    SSLSocketFactory sslSocketFactory = new DnsSslSocketFactory((HttpsURLConnection) conn);
                    sslConn.setSSLSocketFactory(sslSocketFactory);
                    // verify against the original host, since the URL now carries the resolved IP
                    sslConn.setHostnameVerifier((hostname, session) -> {
                        String s = conn.getRequestProperty("Host");
                        if (s == null) {
                            s = conn.getURL().getHost();
                        }
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, session);
                    });
                }

                // This call sends the request and waits for the status line.
                int responseCode = conn.getResponseCode();
                if (needRedirect(responseCode)) {
                    // Redirects for requests that carry cookie headers are not followed; returning
                    // null makes WebView load the original URL itself.
                    if (containCookie(headers)) {
                        conn.disconnect();
                        return null;
                    }
                    String location = conn.getHeaderField("Location");
                    if (location == null) {
                        location = conn.getHeaderField("location");
                    }
                    conn.disconnect();

                    if (location != null) {
                        if (!(location.startsWith("http://") || location.startsWith("https://"))) {
                            URL preUrl = new URL(rawUrl);
                            location = new URL(preUrl, location).toString();
                        }

                        H5LogFacade.d(TAG,
                                "code:" + responseCode + "; location:" + location + "; path" + rawUrl);

                        // The next hop reuses the same request headers, and the Host header is
                        // reset to the new host.
                        return recursiveRequest(location, headers);
                    } else {
                        return null;
                    }
                }

                return conn;
            }
        } catch (Exception ex) {
            H5LogFacade.e(TAG, ex.getMessage());
            return null;
        }
        // Reached only when HTTPDNS returned no IP.
        return null;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Other finishes, and repeats for the same URL, still notify the callback with the time
        // since the last start, but they send no tracking event.
        if (pageLoading && url.equals(this.url)) {
            long time = System.currentTimeMillis() - startTime;
            H5LogFacade.d(TAG, "load used time:" + time + ",url is:" + url);
            HashMap<String, Object> map = new HashMap<>();
            map.put("url", url);
            // A success reports time and preload/plugin flags; a failure reports the description
            // saved by onReceivedError instead of a time.
            if (!loadFailed) {
                map.put("time", time);
                boolean isPreloadUrl = H5Container.getInstance().isPreLoadedUrl(url);
                map.put("is_preload", isPreloadUrl);
                map.put("is_plugin", isPlugin(url));
                TrackingHelper.onEvent("885601011015", "LOAD_PAGE_SUCCESS", map);
            } else {
                map.put("is_plugin", isPlugin(url));
                map.put("exception_msg", errorMessage);
                TrackingHelper.onEvent("885601011016", "LOAD_PAGE_FAIL", map);
            }
            pageLoading = false;
            if (callback != null) {
                callback.onPageFinished(view, url, time);
            }
        } else {
            if (callback != null) {
                callback.onPageFinished(view, url, System.currentTimeMillis() - startTime);
            }
        }
        // Theme and font settings are applied again after every finished page, whether the load
        // succeeded or not.
        if (H5Container.getInstance().isFollowSystemTheme()) {
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setBackgroundResource(33751083);
        }
        if (H5Container.getInstance().isFollowSystemFont()) {
            H5LogFacade.d(TAG, "set h5 background font");
            view.evaluateJavascript(ThemeUtil.changeFontJS, null);
        }
    }

    /**
     * Checks the session against the connection's Host request property, or the URL host when that
     * property is absent; the ip argument is passed on but not read.
     */
    public static boolean verifyHostname(HttpsURLConnection conn, String ip, SSLSession sslSession) {

        return matchHostname(conn, ip, sslSession);
    }

    /**
     * Resets the per-load state; onPageFinished relies on this having run first for the same URL.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        startTime = System.currentTimeMillis();
        pageLoading = true;
        loadFailed = false;
        errorMessage = null;
        this.url = url;
    }

    /**
     * Marks the current load as failed; the failure is reported by the next matching
     * onPageFinished, and the next onPageStarted clears it.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        loadFailed = true;
        errorMessage = description;
    }

    /**
     * The callback receives every onPageFinished, matched or not; null disables it.
     */
    public void setBaseWebViewClientCallback(PageFinishedCallback callback) {
        this.callback = callback;
    }

    /**
     * time is in milliseconds since the latest onPageStarted.
     */
    public interface PageFinishedCallback {
        void onPageFinished(WebView view, String url, Long time);
    }

    private static boolean matchHostname(HttpsURLConnection conn, String ip, SSLSession sslSession) {
        final HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();
        String hostInRequestHeader = conn.getRequestProperty("Host");
        if (hostInRequestHeader == null) {
            hostInRequestHeader = conn.getURL().getHost();
        }

        return verifier.verify(hostInRequestHeader, sslSession);
    }

    /**
     * Only the layered createSocket overload builds a socket: it opens a new TLS connection to the
     * connected address and checks it against the Host header. The other overloads return null,
     * and the cipher suite lists are empty.
     */
    private static class DnsSslSocketFactory extends SSLSocketFactory {
        private HttpsURLConnection conn;

        HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

        public DnsSslSocketFactory(HttpsURLConnection conn) {
            this.conn = conn;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return new String[0];
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return new String[0];
        }

        @Override
        public Socket createSocket() {
            return null;
        }

        @Override
        public Socket createSocket(String address, int port) {
            return null;
        }

        @Override
        public Socket createSocket(String address, int port, InetAddress localAddress, int localPort) {
            return null;
        }

        @Override
        public Socket createSocket(InetAddress host, int port) {
            return null;
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) {
            return null;
        }

        /**
         * Opens a fresh TLS socket to the given socket's address and port, closing the given
         * socket first when autoClose is set. The SNI name comes from the Host header, falling
         * back to hostName (here the IP), and a certificate that doesn't match it raises
         * SSLPeerUnverifiedException.
         */
        @Override
        public Socket createSocket(Socket socket, String hostName, int port, boolean autoClose) throws IOException {
            String hostInRequestHeader = conn.getRequestProperty("Host");
            if (hostInRequestHeader == null) {
                hostInRequestHeader = hostName;
            }

            InetAddress inetAddress = socket.getInetAddress();
            if (autoClose) {
                socket.close();
            }
            SSLCertificateSocketFactory factory = (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(0);
            SSLSocket sslSocket = (SSLSocket) factory.createSocket(inetAddress, port);
            // Enables every protocol the socket supports, not just its defaults.
            sslSocket.setEnabledProtocols(sslSocket.getSupportedProtocols());
            factory.setHostname(sslSocket, hostInRequestHeader);
            // getSession runs the handshake if it hasn't happened yet, so the certificate is
            // available to the verifier.
            SSLSession session = sslSocket.getSession();
            if (!hostnameVerifier.verify(hostInRequestHeader, session)) {
                H5LogFacade.e(TAG, "Cannot verify hostname: " + hostInRequestHeader);
                sslSocket.close();
                throw new SSLPeerUnverifiedException("Cannot verify hostname: " + hostInRequestHeader);
            }

            return sslSocket;
        }
    }
}
