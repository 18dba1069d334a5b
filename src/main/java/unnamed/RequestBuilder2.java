/*
 * Fluent builder: each setter returns the builder for chaining, and build yields a ResultProvider
 * from the context, request options and ad unit id.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzr;

public interface RequestBuilder2 {
    RequestBuilder2 setContext(Context context);
    RequestBuilder2 setRequestOptions(zzr options);
    RequestBuilder2 setAdUnitId(String str);
    ResultProvider build();
}
