/*
 * Passes a string and an IBinder straight to g4, adding only the BinderInterface type.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.ads.g4;

public final class RemoteServiceProxy extends g4 implements BinderInterface {
  public RemoteServiceProxy(String str, IBinder iBinder) {
    super(str, iBinder);
  }
}
