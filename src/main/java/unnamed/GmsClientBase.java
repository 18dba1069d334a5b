/*
 * Abstract a_2 subclass whose only code passes the context, looper, two callback objects and an
 * int unchanged to the a_2 constructor.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.a_2;

public abstract class GmsClientBase extends a_2
{
    public GmsClientBase(final Context context, final Looper looper, final a_2.a_3 callbacks, final a_2.b listener, final int n) {
        super(context, looper, callbacks, listener, n);
    }
}
