/*
 * Declares a fluent builder that takes a context and a tag and produces a RequestTarget.
 */
package unnamed;

import android.content.Context;

public interface RequestBuilder2 {
    RequestBuilder2 setContext(Context context);
    RequestBuilder2 setTag(String str);
    RequestTarget build();
}
