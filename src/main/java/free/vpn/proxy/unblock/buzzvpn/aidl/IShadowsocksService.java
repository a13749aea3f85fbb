/*
 * Defines a binder interface for a service that reports an integer state and a text info string
 * and keeps callback registrations, plus the Stub and Proxy that carry these calls across
 * processes. A client calls Stub.asInterface on the binder it received and gets either the service
 * object itself, when it lives in the same process, or a Proxy that packs each call into a Parcel
 * and transacts it. On the service side, Stub.onTransact unpacks the call and invokes the real
 * method. Both sides must agree on the descriptor string, the transaction code for each method (1
 * for getState through 6 for unregisterCallback) and the order of values in each Parcel.
 */
package free.vpn.proxy.unblock.buzzvpn.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IShadowsocksService extends IInterface {

    /**
     * detachCallback, getState and registerCallbackWithId declare no RemoteException, so their
     * Proxy versions throw binder failures unchecked through rethrow.
     */
    void detachCallback(IShadowsocksServiceCallback callback);

    int getState();

    String getServiceInfo() throws RemoteException;

    void registerCallback(IShadowsocksServiceCallback callback) throws RemoteException;

    void registerCallbackWithId(IShadowsocksServiceCallback callback, long id);

    void unregisterCallback(IShadowsocksServiceCallback callback) throws RemoteException;

    /**
     * Base class the service extends; the constructor binds the descriptor to this object so that
     * queryLocalInterface can find it in the same process.
     */
    abstract class Stub extends Binder implements IShadowsocksService {

        public Stub() {
            attachInterface(this, "free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksService");
        }

        /**
         * A null binder gives null. A binder whose local interface is this type is returned
         * directly with no marshalling, and anything else, such as a binder from another process,
         * is wrapped in a new Proxy.
         */
        public static IShadowsocksService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksService");
            if (iin != null && (iin instanceof IShadowsocksService)) {
                return (IShadowsocksService) iin;
            }
            return new Proxy(obj);
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The reply to INTERFACE_TRANSACTION is the descriptor, which
            // callers use to learn what interface a binder speaks.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString("free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksService");
                return true;
            }
            // Each case first checks the interface token the Proxy wrote, so a Parcel meant for
            // another interface fails before any argument is read; codes without a case go to
            // Binder's default handling.
            switch (code) {
                case 1:
                    data.enforceInterface("free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksService");
                    int state = getState();
                    reply.writeNoException();
                    reply.writeInt(state);
                    return true;
                case 2:
                    data.enforceInterface("free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksService");
                    String serviceInfo = getServiceInfo();
                    reply.writeNoException();
                    reply.writeString(serviceInfo);
                    return true;
                case 3:
                    data.enforceInterface("free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksService");
                    registerCallback(IShadowsocksServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksService");
                    // The binder is read before the long, the same order in which the Proxy's
                    // registerCallbackWithId writes them.
                    registerCallbackWithId(IShadowsocksServiceCallback.Stub.asInterface(data.readStrongBinder()), data.readLong());
                    reply.writeNoException();
                    return true;
                // Cases 5 and 6 write no reply, matching the one-way transactions the Proxy sends
                // for detachCallback and unregisterCallback.
                case 5:
                    data.enforceInterface("free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksService");
                    detachCallback(IShadowsocksServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    return true;
                case 6:
                    data.enforceInterface("free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksService");
                    unregisterCallback(IShadowsocksServiceCallback.Stub.asInterface(data.readStrongBinder()));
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
         * Client-side implementation that forwards every call over the remote binder; remote is
         * its only state and comes from asInterface.
         */
        private static class Proxy implements IShadowsocksService {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksService
            public void registerCallback(IShadowsocksServiceCallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksService");
                    // A null callback is sent as a null binder, which asInterface on the receiving
                    // side turns back into null.
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    // Code 3 must match the case in onTransact, and readException rethrows here
                    // any exception the service reported through the reply.
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksService
            public void registerCallbackWithId(IShadowsocksServiceCallback cb, long id) {
                // This method does not declare RemoteException, so the outer catch passes any
                // failure, checked or not, through rethrow unchanged.
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksService");
                        _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                        _data.writeLong(id);
                        this.remote.transact(4, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            @Override // free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksService
            public void unregisterCallback(IShadowsocksServiceCallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksService");
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    // Flag 1 makes this a one-way call: no reply Parcel is used, the caller does
                    // not wait, and errors raised by the service are not returned here.
                    this.remote.transact(6, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override // free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksService
            public int getState() {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksService");
                        this.remote.transact(1, _data, _reply, 0);
                        _reply.readException();
                        // readException must come before readInt because the service writes the
                        // no-exception marker ahead of the state value.
                        return _reply.readInt();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            @Override // free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksService
            public String getServiceInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksService");
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    // The string is read from the same position where the service's case 2 wrote
                    // it, after the exception marker.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksService
            public void detachCallback(IShadowsocksServiceCallback cb) {
                try {
                    Parcel _data = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksService");
                        _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                        // This call is also one-way, like unregisterCallback, so it returns
                        // without waiting for the service to handle it.
                        this.remote.transact(5, _data, null, 1);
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
