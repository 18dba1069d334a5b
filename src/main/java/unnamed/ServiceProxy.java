package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.a_2;

/**
 * Binds the binder to its interface descriptor. All behaviour is inherited.
 */
public final class ServiceProxy extends a_2 implements RemoteInterface {
    public ServiceProxy(String descriptor, IBinder binder) {
        super(descriptor, binder);
    }
}
