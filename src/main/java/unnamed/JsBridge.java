package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.wx.webview.framework.interceptor.imp.OpenJsApiInterceptor;
import com.wx.webview.framework.score.WebviewScoreManager;

import java.util.List;

/**
 * JavaScript bridge.
 *
 */
public class JsBridge {
    static {
        // register all js api interceptor
        JsApiInterceptorRegistry.getInstance().addJsApiInterceptor(new OpenJsApiInterceptor());
        // These two interceptors are registered once, when the class loads, and without a bridge
        // name, unlike those added through the Builder.
        JsApiInterceptorRegistry.getInstance().addJsApiInterceptor(new MakeToastApi());
    }

    /**
     * with
     *
     * @param context context
     * @param bridgeName bridgeName
     * @return Builder
     */
    public static Builder with(@NonNull Context context, @NonNull String bridgeName) {
        // Every call creates a new Builder and sets AppContextProvider2's context again.
        return new Builder(context, bridgeName);
    }

    /**
     * Builder
     *
     */
    public static class Builder {
        private final String bridgeName;

        private Builder(@NonNull Context context, @NonNull String bridgeName) {
            AppContextProvider2.getInstance().setContext(context);
            this.bridgeName = bridgeName;
        }

        /**
         * addJsApiInterceptor
         *
         * @param jsApiInterceptor jsApiInterceptor
         * @return Builder
         */
        public Builder addJsApiInterceptor(@NonNull JsApiInterceptor jsApiInterceptor) {
            // Interceptors added here are registered under this builder's bridgeName.
            JsApiInterceptorRegistry.getInstance()
                    .addJsApiInterceptor(bridgeName, jsApiInterceptor);
            return this;
        }

        /**
         * setDomainScoreListString
         *
         * @param domainScoreListString domainScoreListString
         * @return Builder
         */
        public Builder setDomainScoreListString(String domainScoreListString) {
            // Stored in the WebviewScoreManager singleton, so the scores apply to every bridge,
            // not only this bridgeName.
            WebviewScoreManager.getInstance()
                    .setDomainScoreListString(domainScoreListString);
            return this;
        }

        /**
         * addDomainScoreList
         *
         * @param domainScoreList domainScoreList
         * @return Builder
         */
        public Builder addDomainScoreList(List<DomainScore> domainScoreList) {
            WebviewScoreManager.getInstance()
                    .addDomainScoreList(domainScoreList);
            return this;
        }

        /**
         * init
         */
        public void init() {
            // Only logs. The builder calls above have already registered everything, so skipping
            // init changes nothing else.
            Log.d("Lumo", "JsBridgeManager init");
        }
    }
}
