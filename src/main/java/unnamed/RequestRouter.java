/*
 * Process-wide registry that maps URI strings to CallObject entries, each holding a request class
 * and an export flag. register stores or replaces an entry, and query looks one up. makeRequest
 * asks the entry to create a ParamTask, and it refuses non-exported entries when the caller
 * requires exported ones.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

public final class RequestRouter {
    
    private static RequestRouter instance = new RequestRouter();
    /**
     * Keyed by URI, so registering the same URI twice keeps only the later class.
     */
    private HashMap routes;
    
    public ParamTask<ActionParams> makeRequest(String uri) {
        // isExport defaults to false, so any registered entry is used whatever its export flag.
        return makeRequest(uri, false);
    }
    
    /**
     * 注册Route，默认导出
     *
     * @param uri 对外的URI
     * @param cls Request实体类
     */
    public void register(String uri, Class<? extends ParamTask<?>> cls) {
        register(uri, cls, true);
    }
    
    public ParamTask<ActionParams> makeRequest(String uri, boolean isExport) {
        CallObject go = query(uri);
        if (go == null) {
            return null;
        }
        // With isExport true, an entry registered with z false yields null; with isExport false
        // the flag is not checked.
        return (!isExport || go.isExport()) ? go.makeRequest() : null;
    }
    
    public void register(String uri, Class<? extends ParamTask<?>> cls, boolean z) {
        // cls is checked before uri, so when both are invalid the message names requestClass; an
        // empty URI also gets the cannot-be-null message.
        if (cls == null) {
            throw new IllegalArgumentException("requestClass cannot be null.");
        } else if (TextUtils.isEmpty(uri)) {
            throw new IllegalArgumentException("URI cannot be null.");
        } else {
            CallObject go = new CallObject(z);
            go.requestClass = cls;
            this.routes.put(uri, go);
        }
    }
    
    private RequestRouter() {
        this.routes = new HashMap();
    }
    
    public static RequestRouter getInstance() {
        return instance;
    }
    
    public CallObject query(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            return (CallObject) this.routes.get(uri);
        }
        // A non-empty URI that is not registered returns null, while a null or empty URI throws.
        throw new IllegalArgumentException("URI cannot be null.");
    }
}
