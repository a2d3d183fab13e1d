package ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceProxy implements IInterface
{
    private final IBinder remote;
    private final String descriptor;
    
    protected InterfaceProxy(final IBinder remote, final String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }
    
    /**
     * Every request must start with the interface token, because the stub side rejects parcels
     * whose descriptor does not match.
     */
    protected final Parcel newRequestParcel() {
        final Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }
    
    /**
     * Always recycles the request parcel. The caller owns the returned reply and must recycle it.
     * On a RuntimeException the reply is recycled here before rethrowing.
     */
    protected final Parcel transactAndReadReply(final int n, final Parcel parcel) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        try {
            this.remote.transact(n, parcel, obtain, 0);
            // Rethrows any exception the remote side wrote into the reply.
            obtain.readException();
            return obtain;
        }
        catch (RuntimeException ex) {
            obtain.recycle();
            throw ex;
        }
        finally {
            parcel.recycle();
        }
    }
    
    public IBinder asBinder() {
        return this.remote;
    }
}
