package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceStub extends Binder implements IInterface
{
    /**
     * Attaching this binder under the descriptor lets queryLocalInterface return it directly to
     * in-process callers.
     */
    protected InterfaceStub(final String s) {
        this.attachInterface(this, s);
    }
    
    /**
     * Subclasses override this to handle their codes. Returning false reports the code as
     * unhandled.
     */
    protected boolean dispatchTransact(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
        return false;
    }
    
    public IBinder asBinder() {
        return this;
    }
    
    public boolean onTransact(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
        boolean transact;
        // Codes above the user transaction range are handled by Binder itself
        if (n > 16777215) {
            transact = super.onTransact(n, parcel, parcel2, n2);
        }
        else {
            // Throws SecurityException when the caller's token does not match, so mismatched
            // requests never reach dispatchTransact.
            parcel.enforceInterface(this.getInterfaceDescriptor());
            transact = false;
        }
        return transact || this.dispatchTransact(n, parcel, parcel2, n2);
    }
}
