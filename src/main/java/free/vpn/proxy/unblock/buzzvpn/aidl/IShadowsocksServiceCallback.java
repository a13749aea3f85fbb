/*
 * Defines the binder interface through which a service pushes state changes, traffic figures and
 * heartbeats to a client, with the Stub a receiver extends and the Proxy a sender uses. All three
 * calls are one-way: the Proxy writes the interface token and the arguments into a Parcel and
 * transacts without a reply. The Stub's onTransact reads the values back in the same order and
 * calls the matching method. Codes 1 to 3 map to onStateChanged, onTrafficUpdated and onHeartbeat
 * on both sides.
 */
package free.vpn.proxy.unblock.buzzvpn.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IShadowsocksServiceCallback extends IInterface {

    void onHeartbeat(long profileId);

    void onStateChanged(int state, String msg, String profileName);

    void onTrafficUpdated(long profileId, ServiceData stats);

    abstract class Stub extends Binder implements IShadowsocksServiceCallback {

        public Stub() {
            attachInterface(this, "free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksServiceCallback");
        }

        /**
         * Returns null for a null binder, the receiver object itself when it lives in this
         * process, and otherwise a Proxy around the binder.
         */
        public static IShadowsocksServiceCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksServiceCallback");
            if (iin != null && (iin instanceof IShadowsocksServiceCallback)) {
                return (IShadowsocksServiceCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString("free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksServiceCallback");
                return true;
            }
            // No case writes to reply, since every Proxy call is sent one-way and waits for no
            // answer.
            switch (code) {
                case 1:
                    data.enforceInterface("free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksServiceCallback");
                    onStateChanged(data.readInt(), data.readString(), data.readString());
                    return true;
                case 2:
                    data.enforceInterface("free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksServiceCallback");
                    // An int flag comes before the stats: nonzero means a ServiceData follows and
                    // is rebuilt through its CREATOR, and zero means null.
                    onTrafficUpdated(data.readLong(), data.readInt() != 0 ? (ServiceData) ServiceData.CREATOR.createFromParcel(data) : null);
                    return true;
                case 3:
                    data.enforceInterface("free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksServiceCallback");
                    onHeartbeat(data.readLong());
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Sender side: every method obtains a Parcel, transacts it one-way and recycles it in
         * finally, so a failed transact still releases the Parcel.
         */
        private static class Proxy implements IShadowsocksServiceCallback {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksServiceCallback
            public void onStateChanged(int state, String msg, String profileName) {
                try {
                    Parcel _data = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksServiceCallback");
                        _data.writeInt(state);
                        // msg and profileName are written in this order and the Stub reads the two
                        // strings back in the same order, so swapping them here would swap them on
                        // arrival.
                        _data.writeString(msg);
                        _data.writeString(profileName);
                        this.remote.transact(1, _data, null, 1);
                    } finally {
                        _data.recycle();
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            @Override // free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksServiceCallback
            public void onTrafficUpdated(long profileId, ServiceData stats) {
                try {
                    Parcel _data = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksServiceCallback");
                        _data.writeLong(profileId);
                        // For example, null stats with profileId 7 sends 7 then 0, and the
                        // receiver calls onTrafficUpdated(7, null); non-null stats send 1 followed
                        // by whatever stats.writeToParcel writes.
                        if (stats != null) {
                            _data.writeInt(1);
                            stats.writeToParcel(_data, 0);
                        } else {
                            _data.writeInt(0);
                        }
                        // Flag 1 marks the transaction one-way, so this call returns without
                        // waiting for the receiver and passes no reply Parcel.
                        this.remote.transact(2, _data, null, 1);
                    } finally {
                        _data.recycle();
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            @Override // free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksServiceCallback
            public void onHeartbeat(long profileId) {
                // Binder failures reach the caller unchecked through rethrow, since none of these
                // methods declares RemoteException.
                try {
                    Parcel _data = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksServiceCallback");
                        _data.writeLong(profileId);
                        this.remote.transact(3, _data, null, 1);
                    } finally {
                        _data.recycle();
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            // Rethrows a checked exception (e.g. RemoteException) from methods that do not declare it.
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
