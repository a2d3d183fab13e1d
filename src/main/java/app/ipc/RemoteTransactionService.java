/*
 * Declares a Binder interface with two exchange calls of identical signature, one suffixed Async.
 * Each returns an IObjectWrapper and can throw RemoteException.
 */
package app.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface RemoteTransactionService extends IInterface {
    IObjectWrapper exchangeData(IObjectWrapper arg1, String arg2, int arg3, IObjectWrapper arg4) throws RemoteException;

    IObjectWrapper exchangeDataAsync(IObjectWrapper arg1, String arg2, int arg3, IObjectWrapper arg4) throws RemoteException;
}
