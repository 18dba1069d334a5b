/*
 * Defines a two-method Binder interface, one method passing a status code with a string and the
 * other handing over another callback of the same type. Stub is the receiving side: it registers
 * itself under the descriptor, and onTransact unpacks each incoming call and forwards it to the
 * abstract methods. asInterface gives callers either that local Stub or a Proxy2, which packs the
 * same arguments into a Parcel and sends them across the binder. Both sides depend on the same
 * descriptor string, transaction codes and argument order.
 */
package com.dorbebex.updater.upsdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 回调接口
 *
 */
public interface IUpdateCallback extends IInterface {
	/**
	 * updatesdk module AIDL
	 *
	 */
	public static abstract class Stub extends Binder implements IUpdateCallback {
		/**
		 * Caller-side stub for a binder object outside this process; each call blocks until the
		 * reply is read, because transact is given flags 0.
		 */
		private static final class Proxy2 implements IUpdateCallback {
			/**
			 * Shared by all proxies and used in place of the remote only when transact returns
			 * false; set once through setDefaultImpl2.
			 */
			public static IUpdateCallback sDefaultImpl;

			private IBinder mRemote;

			public IBinder asBinder() {
				return this.mRemote;
			}

			@Override
			public void onStatus(int status, String data) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					// The token must match the descriptor that the receiver checks with
					// enforceInterface, or that side rejects the call.
					_data.writeInterfaceToken(getInterfaceDescriptor());
					_data.writeInt(status);
					_data.writeString(data);
					boolean _status = this.mRemote.transact(Stub.TRANSACTION_onStatus, _data, _reply, 0);
					// transact returning false means the remote did not handle the code; the
					// default implementation, if one is set, then gets the call locally and no
					// reply is read.
					if (!_status && Stub.getDefaultImpl() != null) {
						Stub.getDefaultImpl().onStatus(status, data);
						return;
					}
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public String getInterfaceDescriptor() {
				return "com.hihonor.updater.iface.UpdateCallback";
			}

			@Override
			public void setCallback(IUpdateCallback callback) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(getInterfaceDescriptor());
					// A null callback is sent as a null binder, which the receiver's asInterface
					// turns back into null.
					_data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					boolean _status = this.mRemote.transact(Stub.TRANSACTION_setCallback, _data, _reply, 0);
					if (!_status && Stub.getDefaultImpl() != null) {
						Stub.getDefaultImpl().setCallback(callback);
						return;
					}
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			Proxy2(IBinder remote) {
				this.mRemote = remote;
			}
		}

		private static final String DESCRIPTOR = "com.hihonor.updater.iface.UpdateCallback";

		static final int TRANSACTION_onStatus = 2;

		static final int TRANSACTION_setCallback = 1;

		public static IUpdateCallback getDefaultImpl() {
			return Proxy2.sDefaultImpl;
		}

		/**
		 * Throws once a default is set, even when impl is null; otherwise stores a non-null impl
		 * and returns true, or returns false for null.
		 */
		public static boolean setDefaultImpl2(IUpdateCallback impl) {
			if (Proxy2.sDefaultImpl != null) {
				throw new IllegalStateException("setDefaultImpl() called twice");
			} else if (impl != null) {
				Proxy2.sDefaultImpl = impl;
				return true;
			} else {
				return false;
			}
		}

		public static IUpdateCallback asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// A Stub in this process registered itself under the descriptor, so it is returned
			// directly with no marshalling; any other binder is wrapped in a new Proxy2.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin == null || !(iin instanceof IUpdateCallback)) {
				return new Proxy2(obj);
			}
			return (IUpdateCallback) iin;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case TRANSACTION_setCallback:
				data.enforceInterface(DESCRIPTOR);
				setCallback(Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			case TRANSACTION_onStatus:
				// Arguments are read in the order the proxy wrote them: token first, then the int,
				// then the string.
				data.enforceInterface(DESCRIPTOR);
				onStatus(data.readInt(), data.readString());
				reply.writeNoException();
				return true;
			case IBinder.INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			default:
				break;
			}
			return super.onTransact(code, data, reply, flags);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		public abstract void onStatus(int arg0, String arg1) throws RemoteException;

		public abstract void setCallback(IUpdateCallback arg0) throws RemoteException;

		/**
		 * Registering this object lets queryLocalInterface hand it back to in-process callers.
		 */
		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}
	}

	public abstract void onStatus(int arg0, String arg1) throws RemoteException;

	public abstract void setCallback(IUpdateCallback arg0) throws RemoteException;
}
