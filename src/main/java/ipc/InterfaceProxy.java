/*
 * Client-side base for a Binder interface that holds the remote binder and the interface
 * descriptor. A subclass takes a parcel already stamped with the descriptor from newRequestParcel,
 * writes its arguments into it and passes it to transactAndReadReply. That method always recycles
 * the request parcel and returns the reply for the caller to read and recycle.
 */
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
    
    protected final Parcel newRequestParcel() {
        final Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        return data;
    }
    
    protected final Parcel transactAndReadReply(final int code, final Parcel data) throws RemoteException {
        final Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, data, reply, 0);
            // readException rethrows an exception the remote side wrote into the reply, so a
            // returned reply starts at the results.
            reply.readException();
            return reply;
        }
        catch (RuntimeException ex) {
            reply.recycle();
            throw ex;
        }
        finally {
            data.recycle();
        }
    }
    
    public IBinder asBinder() {
        return this.remote;
    }
}
