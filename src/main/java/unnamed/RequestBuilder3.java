/*
 * Fluent builder contract for a PopupSpec. Each setter returns a builder so calls can be chained,
 * and build() produces the spec.
 */
package unnamed;

import android.os.IBinder;

public abstract class RequestBuilder3 {
    public abstract RequestBuilder3 setToken(IBinder iBinder);

    public abstract RequestBuilder3 setTag(String str);

    public abstract RequestBuilder3 setGravity(int i);

    public abstract RequestBuilder3 setMargin(float f);

    public abstract RequestBuilder3 setMode(int i);

    public abstract RequestBuilder3 setWidth(int i);

    public abstract RequestBuilder3 setHeight(int i);

    public abstract RequestBuilder3 setSessionId(String str);

    public abstract PopupSpec build();
}
