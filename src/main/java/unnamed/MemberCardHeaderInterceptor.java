/*
 * OkHttp interceptor that adds headers before the request continues: URLs under the loader's base
 * URL get fixed card-service headers from the config and the cached language, and all others get
 * the AppUtils header map, percent-encoded. Any exception is logged and swallowed, so the request
 * still proceeds with whatever headers were added before the failure.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.membercard.McSingle;
import com.hihonor.membercard.internal.CacheSingle;
import com.hihonor.membercard.loader.McLoader;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MemberCardHeaderInterceptor implements Interceptor {
    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder rb = request.newBuilder();
        try {
            String true_mc_url = request.url().url().toString();
                // This is a plain prefix test on the full URL string, so case and scheme must
                // match the base URL exactly.
                if (true_mc_url.startsWith(McLoader.INSTANCE.getMcUrl())) {
                rb.addHeader("Content-Type", "application/json");
                rb.addHeader("beCode", McSingle.config().getCountry());
                String lang=CacheSingle.getCache().getLang();
                boolean flag = TextUtils.equals(lang, "zh-cn");
                    // Language is omitted only for exactly "zh-cn"; the comparison is
                    // case-sensitive, so "zh-CN" still sends it.
                    if(!flag){
                        rb.addHeader("language", CacheSingle.getCache().getLang());
                    }
                rb.addHeader("portal", "7");
                rb.addHeader("gradeVersion", "V2");
                rb.addHeader("serviceUnit", McSingle.config().getServiceUnit());
            } else {
                    Map<String, String> headMap = AppUtils.getHeadMap(McSingle.config().getEnableGray());
                    for (Map.Entry<String, String> header : headMap.entrySet()) {
                        try {
                            // Uri.encode leaves letters, digits and the listed punctuation
                            // unchanged, so "x y" becomes "x%20y", while '%' stays as is and
                            // existing escapes are not doubled.
                            String key = Uri.encode(header.getKey(), "!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~");
                            // Values also keep space and tab unencoded, so "a b" passes unchanged.
                            String value = Uri.encode(header.getValue(), "!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~ \t");
                            rb.addHeader(key, value);
                        } catch (Exception e) {
                            // A failing entry is skipped, and later entries are still added.
                            McCardLogger.error(e);
                        }
                    }
            }
        } catch (Exception e) {
            McCardLogger.error(e);
        }
        return chain.proceed(rb.build());
    }

}
