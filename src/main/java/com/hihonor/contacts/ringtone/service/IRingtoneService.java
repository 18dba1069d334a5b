/*
 * Defines a Binder IPC contract with one call, setRingtone, which carries two optional Uris, a
 * string and a flag. Stub.asInterface gives a client the local object when the binder lives in the
 * same process. Otherwise it gives a Proxy2, which marshals the arguments into a Parcel and sends
 * transaction code 1. On the service side, Stub.onTransact unmarshals them in the same order and
 * calls the concrete setRingtone. ParcelableHelper writes each Uri behind an int presence marker
 * so that null survives the trip.
 */
package com.hihonor.contacts.ringtone.service;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IRingtoneService extends IInterface {
    /**
     * Both sides must use this exact string: the proxy writes it as the interface token and
     * onTransact checks it, so a mismatch fails the call.
     */
    public static final String DESCRIPTOR = "com.hihonor.contacts.ringtone.service.IRingtoneService";

    void setRingtone(Uri uri, Uri uri2, String str, boolean z) throws RemoteException;

    public static class ParcelableHelper {
        static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
            return readTypedObject(parcel, creator);
        }

        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
            // The leading int is the presence marker written by writeTypedObject; 0 means the
            // sender passed null and no object bytes follow.
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        static void writeUri(Parcel parcel, Uri uri) {
            writeTypedObject(parcel, uri, 0);
        }

        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T t, int i) {
            if (t != null) {
                parcel.writeInt(1);
                t.writeToParcel(parcel, i);
                return;
            }
            parcel.writeInt(0);
        }
    }

    public static abstract class Stub extends Binder implements IRingtoneService {
        public Stub() {
            attachInterface(this, IRingtoneService.DESCRIPTOR);
        }

        public static IRingtoneService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface returns non-null only when a Stub with this descriptor is
            // attached in this process, so same-process callers skip marshalling entirely.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(IRingtoneService.DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IRingtoneService)) {
                return new Proxy2(iBinder);
            }
            return (IRingtoneService) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes in this range must carry the interface token, which enforceInterface checks
            // before any argument is read; the descriptor-query code below lies above the range
            // and is answered without a check.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(IRingtoneService.DESCRIPTOR);
            }
            if (code == 1598968902) {
                reply.writeString(IRingtoneService.DESCRIPTOR);
                return true;
            } else if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // Reads must mirror Proxy2.setRingtone's write order exactly: uri, uri2, the
                // string, then the flag as an int where any non-zero value means true.
                Uri uri = (Uri) ParcelableHelper.readParcelable(data, Uri.CREATOR);
                Uri uri2 = (Uri) ParcelableHelper.readParcelable(data, Uri.CREATOR);
                String readString = data.readString();
                boolean z = true;
                if (data.readInt() == 0) {
                    z = false;
                }
                setRingtone(uri, uri2, readString, z);
                // Writes the success header that Proxy2 reads back with readException.
                reply.writeNoException();
                return true;
            }
        }

        private static final class Proxy2 implements IRingtoneService {
            private IBinder remote;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return IRingtoneService.DESCRIPTOR;
            }

            public void setRingtone(Uri uri, Uri uri2, String str, boolean z) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IRingtoneService.DESCRIPTOR);
                    ParcelableHelper.writeUri(data, uri);
                    ParcelableHelper.writeUri(data, uri2);
                    data.writeString(str);
                    int i = 1;
                    if (!z) {
                        i = 0;
                    }
                    data.writeInt(i);
                    // Flag 0 makes this a synchronous call, so it blocks until the remote
                    // onTransact has returned and filled reply.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels come from the pool via obtain and go back to it here, even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
