/*
 * Request-chain interceptor that makes sure each request carries a User-Agent header. It then runs
 * the request through the chain's request task on the stored connection. Send and receive times
 * are stamped on the response it returns.
 */
package unnamed;

import com.hihonor.framework.common.StringUtils;

import java.io.IOException;

/**
 * Processes the HTTP User-Agent header.
 */
public class UserAgentInterceptor2 implements Interceptor2 {
    private WebSocketConnection transport;

    /**
     * Instantiate UserAgentInterceptor.
     *
     * @param transport the Transport to execute the request against.
     */
    public UserAgentInterceptor2(WebSocketConnection transport) {
        this.transport = transport;
    }

    public HttpRequest checkHead(HttpRequest request)
    {
        HttpRequest newRequest = null;
        RequestHeaders headers = request.getHeaders();
        int len = headers.size();
        // The header name is lowercased before the check, so "User-Agent" and "USER-AGENT" both
        // count, and the request is returned unchanged.
        for (int i = 0; i < len; i++)
        {
            String name = headers.name(i);
            if (name != null && StringUtils.toLowerCase(name).equals("user-agent"))
            {
                return request;
            }
        }
        // This is reached only when no User-Agent header exists. The value comes from the app
        // context, and a rebuilt request is returned.
        String ua = AppInfo4.getUserAgent(ContextHolder.getContext());
        newRequest = request.newBuilder().addHeader("User-Agent", ua).build();
        return newRequest;
    }
    @Override
    public HttpResponse2 intercept(Chain chain) throws IOException {
        // The send time is taken before checkHead, so it includes the time spent looking up the
        // user agent.
        long sentRequestMillis = System.currentTimeMillis();
        HttpRequest caRequest = chain.request();
        // The cast requires the chain to be a RequestTaskChain; any other Chain throws
        // ClassCastException.
        final RequestTaskChain requestTask = (RequestTaskChain) chain;
        HttpResponse2 response = requestTask.getRequestTask().execute(checkHead(caRequest), transport);
        // A null result is returned as is, with no timestamps added.
        if (null == response) {
            return null;
        }
        return response.newBuilder()
                .sentRequestAtMillis(sentRequestMillis)
                .receivedResponseAtMillis(System.currentTimeMillis())
                .build();
    }
}
