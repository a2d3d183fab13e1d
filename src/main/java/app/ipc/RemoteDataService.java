/*
 * Declares a Binder interface whose calls pass objects as IObjectWrapper handles. Two calls each
 * have a Legacy twin with the same signature, and getVersion reports an int. Every call can throw
 * RemoteException.
 */
package app.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface RemoteDataService extends IInterface {
    int sendWithFlag(IObjectWrapper arg1, String arg2, boolean arg3) throws RemoteException;

    int sendWithFlagLegacy(IObjectWrapper arg1, String arg2, boolean arg3) throws RemoteException;

    IObjectWrapper openChannel(IObjectWrapper arg1, String arg2, int arg3) throws RemoteException;

    IObjectWrapper openChannelLegacy(IObjectWrapper arg1, String arg2, int arg3) throws RemoteException;

    int getVersion() throws RemoteException;
}
