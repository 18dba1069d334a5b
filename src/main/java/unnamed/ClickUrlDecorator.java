/*
 * Rewrites the stored URL using an input string. When a flag is on, only URLs whose host ends in
 * one of three listed suffixes are changed. A configured placeholder is then replaced, and a
 * configured query parameter is added if it is absent.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

final class ClickUrlDecorator implements k3b {
    private final String url;

    ClickUrlDecorator(String url) {
        this.url = url;
    }

    @Override
    public final Object apply(Object input) {
        String value = (String) input;
        jr7 listener = ir7.zza;
        String result = this.url;
        // A null input returns the stored URL unchanged.
        if (value != null) {
            // When the check is enabled, only URLs on the listed hosts are rewritten
            adHostCheck:
            {
                if ((Boolean) dn7.zzf.zze()) {
                    String[] adDomains = new String[]{".doubleclick.net", ".googleadservices.com", ".googlesyndication.com"};
                    String host = Uri.parse(result).getHost();
                    int i = 0;

                    // Scans the three suffixes. No match returns the URL untouched; a match jumps
                    // to the rewrite below.
                    while (true) {
                        if (i >= 3) {
                            return result;
                        }

                        if (host.endsWith(adDomains[i])) {
                            break adHostCheck;
                        }

                        ++i;
                    }
                }
            }

            String replaceTarget = (String) dn7.zza.zze();
            String queryParam = (String) dn7.zzb.zze();
            if (!TextUtils.isEmpty(replaceTarget)) {
                result = result.replace(replaceTarget, value);
            }

            if (!TextUtils.isEmpty(queryParam)) {
                Uri uri = Uri.parse(result);
                // Adds the parameter only when it is missing or empty, so an existing value is
                // kept. For example, parameter p with value v turns ?a=1 into ?a=1&p=v.
                if (TextUtils.isEmpty(uri.getQueryParameter(queryParam))) {
                    uri = uri.buildUpon().appendQueryParameter(queryParam, value).build();
                    result = uri.toString();
                }
            }
        }

        return result;
    }
}
