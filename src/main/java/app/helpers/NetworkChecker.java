/*
 * Checks the active network through ConnectivityManager, and treats a missing service or the lack
 * of an active network as no connection.
 */
package app.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {

    /**
     * True when the active network is connected. Needs ACCESS_NETWORK_STATE.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        // isConnected is true only when the network can carry data now, so a network that is still
        // connecting counts as unavailable.
        return network != null && network.isConnected();
    }
}
