/*
 * Client-side Binder proxy for the IWorkManagerUtil service. Each method writes its arguments into
 * a parcel obtained from g() and sends it under a transaction code: 1 enqueues work, 2 cancels it,
 * 3 enqueues an offline request.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class WorkManagerUtilProxy extends com.google.android.gms.internal.ads.g4 implements WorkManagerUtil {
   WorkManagerUtilProxy(IBinder binder) {
      super("com.google.android.gms.ads.internal.util.IWorkManagerUtil", binder);
   }

   @Override
   public final boolean enqueueWork(IObjectWrapper wrapper, String first, String second) throws RemoteException {
      // The write order of the wrapper and then the two strings must match the order the service
      // reads them in.
      Parcel data = this.g();
      ParcelUtil.writeInterface(data, wrapper);
      data.writeString(first);
      data.writeString(second);
      Parcel reply = this.h(data, 1);
      boolean result = ParcelUtil.readBoolean(reply);
      // The reply is recycled only after the boolean has been read from it.
      reply.recycle();
      return result;
   }

   @Override
   public final void cancelWork(IObjectWrapper wrapper) throws RemoteException {
      Parcel data = this.g();
      ParcelUtil.writeInterface(data, wrapper);
      // Cancel goes through i rather than h, and no reply is read.
      this.i(data, 2);
   }

   @Override
   public final boolean enqueueOfflineRequest(IObjectWrapper wrapper,
         com.google.android.gms.ads.internal.offline.buffering.zza request) throws RemoteException {
      Parcel data = this.g();
      ParcelUtil.writeInterface(data, wrapper);
      ParcelUtil.writeParcelable(data, request);
      Parcel reply = this.h(data, 3);
      boolean result = ParcelUtil.readBoolean(reply);
      reply.recycle();
      return result;
   }
}
