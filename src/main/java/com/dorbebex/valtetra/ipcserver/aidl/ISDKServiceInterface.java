/*
 * Binder interface for sending a command to the IPC server with either a string payload or a
 * Bundle, plus a zip flag, a callback binder and a version code. Proxy is the calling side: it
 * flattens the arguments into a Parcel, sends a blocking transaction and rethrows any exception
 * the server reported. Stub is the receiving side: onTransact checks the interface token, reads
 * the arguments back in the same order and calls the abstract method that the server implements.
 * asInterface chooses between the local Stub and a new Proxy.
 */
package com.dorbebex.valtetra.ipcserver.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public interface ISDKServiceInterface extends android.os.IInterface
{
  /**
   * Proxy writes this as the interface token and Stub checks it, so both sides must use the same
   * string or enforceInterface rejects the call.
   */
  String DESCRIPTOR = "com.dorbebex.valtetra.ipcserver.aidl.ISDKServiceInterface";
  /** Default implementation for ISDKServiceInterface. */
  public static class Default implements ISDKServiceInterface
  {
    /**
     * Both methods ignore their arguments and do nothing, and asBinder returns null.
     */
    @Override public void callRemote(String target, String params, boolean isZipRequest, IBinder callback, int versionCode)
    {
    }
    @Override public void callRemoteWithBundle(String target, Bundle params, boolean isZipRequest, IBinder callback, int versionCode)
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements ISDKServiceInterface
  {
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface can find
      // it within the same process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.dorbebex.valtetra.ipcserver.aidl.ISDKServiceInterface interface,
     * generating a proxy if needed.
     */
    public static ISDKServiceInterface asInterface(android.os.IBinder obj) {
      if ((obj == null)) {
        return null;
      }
      // A binder from the same process yields the stub itself, so calls become direct Java calls
      // with no parceling; a remote binder gets a new Proxy on every call.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin != null) && (iin instanceof ISDKServiceInterface))) {
        return ((ISDKServiceInterface) iin);
      }
      return new ISDKServiceInterface.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder() {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
      // Only user transaction codes carry the interface token, so system codes such as
      // INTERFACE_TRANSACTION are handled without the check.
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
        case TRANSACTION_callRemote: {
          String _arg0;
          // Reads must follow the write order in Proxy.callRemote exactly: string, string, int as
          // boolean, strong binder, int; a change on one side must be made on the other.
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          boolean _arg2;
          _arg2 = (0!=data.readInt());
          android.os.IBinder _arg3;
          _arg3 = data.readStrongBinder();
          int _arg4;
          _arg4 = data.readInt();
          this.callRemote(_arg0, _arg1, _arg2, _arg3, _arg4);
          // Writes the no-exception header that Proxy checks with readException; no other reply
          // data follows.
          reply.writeNoException();
          break;
        }
        case TRANSACTION_callRemoteWithBundle: {
          String _arg0;
          _arg0 = data.readString();
          Bundle _arg1;
          // The Bundle comes after a 1/0 presence marker, so a null Bundle from the caller arrives
          // here as null.
          _arg1 = _Parcel.readTypedObject(data, Bundle.CREATOR);
          boolean _arg2;
          _arg2 = (0!=data.readInt());
          android.os.IBinder _arg3;
          _arg3 = data.readStrongBinder();
          int _arg4;
          _arg4 = data.readInt();
          this.callRemoteWithBundle(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          break;
        }
        default: {
          // Codes not listed above go to Binder's own handling.
          return super.onTransact(code, data, reply, flags);
        }
      }
      return true;
    }
    public static class Proxy implements ISDKServiceInterface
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
      @Override public void callRemote(String target, String params, boolean isZipRequest, IBinder callback, int versionCode) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(target);
          _data.writeString(params);
          _data.writeInt(((isZipRequest)?(1):(0)));
          _data.writeStrongBinder(callback);
          _data.writeInt(versionCode);
          // Flags 0 makes this a two-way call, so the calling thread waits until the server method
          // returns.
          mRemote.transact(Stub.TRANSACTION_callRemote, _data, _reply, 0);
          // Rethrows on this side any exception the server wrote into the reply.
          _reply.readException();
        } finally {
          // Both parcels come from Parcel.obtain and are recycled in finally, even when transact
          // throws.
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void callRemoteWithBundle(String target, Bundle params, boolean isZipRequest, IBinder callback, int versionCode) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(target);
          _Parcel.writeTypedObject(_data, params, 0);
          _data.writeInt(((isZipRequest)?(1):(0)));
          _data.writeStrongBinder(callback);
          _data.writeInt(versionCode);
          mRemote.transact(Stub.TRANSACTION_callRemoteWithBundle, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    static final int TRANSACTION_callRemote = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0); //1
    static final int TRANSACTION_callRemoteWithBundle = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1); //2
  }
  public void callRemote(String target, String params, boolean isZipRequest, IBinder callback, int versionCode) throws RemoteException;
  public void callRemoteWithBundle(String target, Bundle params, boolean isZipRequest, IBinder callback, int versionCode) throws RemoteException;
  /** @hide */
  static class _Parcel {
    /**
     * Counterpart of writeTypedObject: a leading 0 decodes as null, and any other value means the
     * object follows.
     */
    static private <T> T readTypedObject(
        android.os.Parcel parcel,
        android.os.Parcelable.Creator<T> c) {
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
