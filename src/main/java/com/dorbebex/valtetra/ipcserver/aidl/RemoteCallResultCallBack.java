/*
 * Binder callback that carries one result: a call id, a result code, two strings, a zip flag and
 * an optional Bundle. It has the same Stub and Proxy layout as ISDKServiceInterface: Proxy parcels
 * the call and blocks until it returns, and Stub unpacks it and calls onRemoteCallResult on the
 * implementation. Unlike the request side, the Bundle travels both ways, because the Stub writes
 * it back into the reply and the Proxy reads it into the caller's Bundle.
 */
package com.dorbebex.valtetra.ipcserver.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteCallResultCallBack extends IInterface
{
  String DESCRIPTOR = "com.dorbebex.valtetra.ipcserver.aidl.RemoteCallResultCallBack";
  /** Default implementation for RemoteCallResultCallBack. */
  public static class Default implements RemoteCallResultCallBack
  {
    @Override public void onRemoteCallResult(String callId, int resultCode, String resultId, String extras, boolean isZip, Bundle bundle)
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements RemoteCallResultCallBack
  {
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.dorbebex.valtetra.ipcserver.aidl.RemoteCallResultCallBack interface,
     * generating a proxy if needed.
     */
    public static RemoteCallResultCallBack asInterface(android.os.IBinder obj) {
      if ((obj == null)) {
        return null;
      }
      // A callback in the same process is returned directly, so results are delivered without
      // parceling.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin != null) && (iin instanceof RemoteCallResultCallBack))) {
        return ((RemoteCallResultCallBack) iin);
      }
      return new RemoteCallResultCallBack.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder() {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(DESCRIPTOR);
      }
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
      }
      switch (code) {
        case TRANSACTION_onRemoteCallResult: {
          String _arg0;
          // Reads follow the Proxy's write order: string, int, string, string, int as boolean,
          // then a Bundle behind a presence marker.
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          String _arg2;
          _arg2 = data.readString();
          String _arg3;
          _arg3 = data.readString();
          boolean _arg4;
          _arg4 = (0!=data.readInt());
          Bundle _arg5;
          _arg5 = _Parcel.readTypedObject(data, Bundle.CREATOR);
          this.onRemoteCallResult(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
          reply.writeNoException();
          // After the implementation returns, the Bundle, possibly changed by it, is written back
          // after the no-exception header behind a 1/0 marker, and a null Bundle writes just 0.
          _Parcel.writeTypedObject(reply, _arg5, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          break;
        }
        default: {
          return super.onTransact(code, data, reply, flags);
        }
      }
      return true;
    }
    public static class Proxy implements RemoteCallResultCallBack
    {
      private android.os.IBinder mRemote;
      public Proxy(android.os.IBinder remote) {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder() {
        return mRemote;
      }
      public String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }
      @Override public void onRemoteCallResult(String callId, int resultCode, String resultId, String extras, boolean isZip, Bundle bundle) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(callId);
          _data.writeInt(resultCode);
          _data.writeString(resultId);
          _data.writeString(extras);
          _data.writeInt(((isZip)?(1):(0)));
          _Parcel.writeTypedObject(_data, bundle, 0);
          // This is a blocking call, so the sending thread waits until the callback implementation
          // has finished.
          mRemote.transact(Stub.TRANSACTION_onRemoteCallResult, _data, _reply, 0);
          _reply.readException();
          // A marker of 1 means the Stub sent its Bundle back, and those contents are read into
          // the caller's bundle object; 0 means nothing follows.
          if ((0!=_reply.readInt())) {
            bundle.readFromParcel(_reply);
          }
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    static final int TRANSACTION_onRemoteCallResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0); //1
  }
  public void onRemoteCallResult(String callId, int resultCode, String resultId, String extras, boolean isZip, Bundle bundle) throws RemoteException;
  /** @hide */
  static class _Parcel {
    static private <T> T readTypedObject(
        Parcel parcel,
        android.os.Parcelable.Creator<T> c) {
      // A 0 marker decodes as null, and any other value means the object's data follows in the
      // parcel.
      if (parcel.readInt() != 0) {
          return c.createFromParcel(parcel);
      } else {
          return null;
      }
    }
    static private <T extends android.os.Parcelable> void writeTypedObject(
        android.os.Parcel parcel, T value, int parcelableFlags) {
      if (value != null) {
        parcel.writeInt(1);
        value.writeToParcel(parcel, parcelableFlags);
      } else {
        parcel.writeInt(0);
      }
    }
  }
}
