/*
 * Request-interception strategy that rewrites an outgoing request's URL, using a replaceable URL
 * provider or a resolver built from its config, and reports whether the last request was
 * rewritten. The no-argument constructor yields a factory whose build turns JSON into a configured
 * instance. The configured constructor stores the context, builds the resolver through
 * updateConfig and registers a report provider. interceptRequest is the main path: it picks a URL,
 * validates it and lets the optional callback adjust the rewritten builder.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.service.AutoService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONObject;

@AutoService(JsonItemFactory.class)
public class GrsStrategy extends BaseStrategy {
    public static final String STRATEGY_NAME = "grs";
    public static final String EVENT_DATA_GRS_URL = "grs_new_url";
    private UrlProvider urlHandler;
    private GrsUrlResolver2 grsManager;
    private RequestCallback callback;
    private Context context;
    /**
     * Reset at the start of each interceptRequest, so the reported value covers only the most
     * recent request.
     */
    private boolean urlReplaced = false;

    public interface RequestCallback {
        void onSuccess(Request.Builder builder);
    }

    public GrsStrategy() {
    }

    public GrsStrategy(@NonNull Context context, @NonNull GrsConfig config) {
        // The context must be set before updateConfig, which passes it to the resolver's init.
        this.context = context;
        updateConfig(config);
        addStrategyReportInfo();
    }

    private void addStrategyReportInfo() {
        // The lambda holds this instance, so each report reads the current urlReplaced.
        ReportManager.getInstance().addReportInfoProvider(() -> collectReportInfo(this));
    }

    public static Map collectReportInfo(GrsStrategy grsStrategy) {
        return grsStrategy.buildStrategyReportInfo();
    }

    private Map buildStrategyReportInfo() {
        HashMap grsReportInfo = new HashMap();
        grsReportInfo.put("grs_strategy_version", "1.9.4");
        grsReportInfo.put(EVENT_DATA_GRS_URL, this.urlReplaced);
        return grsReportInfo;
    }

    @Override
    public JsonItemFactory build(Context context, JSONObject jsonObject) {
        GrsConfig grsConfig = new GrsConfig(jsonObject);
        return new GrsStrategy(context, grsConfig);
    }

    @Override
    public String getName() {
        return STRATEGY_NAME;
    }

    @Override
    public Request interceptRequest(Request request) {
        this.urlReplaced = false;
        String originalUrl = request.url().toString();
        String newUrl = null;
        if (this.urlHandler != null) {
            // A non-empty custom URL takes precedence; the resolver is consulted only when the
            // provider is absent or returns null or empty.
            newUrl = this.urlHandler.customUrl(this);
        }
        if (TextUtils.isEmpty(newUrl)) {
            newUrl = this.grsManager.getGrsUrl(originalUrl);
        }
        if (TextUtils.isEmpty(newUrl)) {
            AppLogger.d("GrsStrategy", "get grs url is null with url:");
            return request;
        }
        if (newUrl.equals(originalUrl)) {
            AppLogger.d("GrsStrategy", "new url is same with origin url:".concat(String.valueOf(originalUrl)));
            return request;
        }
        AppLogger.d("GrsStrategy", "new url:".concat(String.valueOf(newUrl)));
        HttpUrl url = HttpUrl.parse(newUrl);
        // HttpUrl.parse returns null for strings it cannot read as an http or https URL, and the
        // request is then left untouched.
        if (url == null) {
            AppLogger.d("GrsStrategy", "parse url is null");
            return request;
        }
        this.urlReplaced = true;
        Request.Builder builderUrl = request.newBuilder().url(url);
        // The callback gets the builder already carrying the new URL, so any changes it makes are
        // included in the built request.
        if (this.callback != null) {
            this.callback.onSuccess(builderUrl);
        }
        return builderUrl.build();
    }

    public GrsUrlResolver2 getGrsManager() {
        return this.grsManager;
    }

    public void setGrsHandle(@Nullable UrlProvider urlProvider) {
        this.urlHandler = urlProvider;
    }

    public void setCallback(RequestCallback requestCallback) {
        this.callback = requestCallback;
    }

    public void updateConfig(@NonNull GrsConfig grsConfig) {
        if (grsConfig == null) {
            AppLogger.e("GrsStrategy", "updateConfig config is null");
            throw new NullPointerException("grs config is null");
        }
        // Each call replaces the resolver with a fresh instance; grsManager is assigned only here,
        // so interception needs an instance that has gone through this method.
        this.grsManager = new GrsUrlResolver2();
        this.grsManager.init(this.context, grsConfig);
    }
}
