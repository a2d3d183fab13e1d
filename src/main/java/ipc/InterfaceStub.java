/*
 * Service-side base for a Binder interface. It registers itself under the descriptor, so
 * same-process lookups return this object, and routes incoming calls. Codes above
 * LAST_CALL_TRANSACTION go to Binder; user codes have their interface token checked, then reach
 * dispatchTransact, which subclasses override.
 */
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceStub extends Binder implements IInterface
{
    protected InterfaceStub(final String descriptor) {
        this.attachInterface(this, descriptor);
    }
    
    protected boolean dispatchTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
        return false;
    }
    
    public IBinder asBinder() {
        return this;
    }
    
    public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
        boolean transact;
        // Codes above the user transaction range are handled by Binder itself
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            transact = super.onTransact(code, data, reply, flags);
        }
        else {
            // enforceInterface throws SecurityException when the caller's token differs from this
            // descriptor, before any subclass code reads the parcel.
            data.enforceInterface(this.getInterfaceDescriptor());
            transact = false;
        }
        return transact || this.dispatchTransact(code, data, reply, flags);
    }
}
