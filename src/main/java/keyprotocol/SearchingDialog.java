/*
 * String resource ids: one text for each SuperDialog code, plus the two labels that MessageDialog
 * puts on its buttons. The ids point into the app's shared string set, so renaming one of those
 * resources breaks these constants at compile time.
 */
package keyprotocol;

/**
 * Strings of SuperDialog (one per dialog code) and of MessageDialog's button.
 */
public final class SearchingDialog {
    /**
     * Each constant from here through unhandledServerException names the text of one dialog code.
     */
    public static final int troubledServer = com.calnolix.mobile.KeyInfo.calnolix.R.string.videx_troubled_server;
    public static final int userCanceled = com.calnolix.mobile.KeyInfo.calnolix.R.string.videx_user_canceled;
    public static final int verificationTimedOut = com.calnolix.mobile.KeyInfo.calnolix.R.string.videx_verification_timed_out;
    public static final int missionReturnCanceled = com.calnolix.mobile.KeyInfo.calnolix.R.string.videx_mission_return_canceled;
    public static final int keyConnectFailed = com.calnolix.mobile.KeyInfo.calnolix.R.string.videx_key_connect_failed;
    public static final int catalogMissing = com.calnolix.mobile.KeyInfo.calnolix.R.string.videx_catalog_missing;
    public static final int highSecurityBitSet = com.calnolix.mobile.KeyInfo.calnolix.R.string.videx_high_security_bit_set;
    public static final int cellnodeExists = com.calnolix.mobile.KeyInfo.calnolix.R.string.videx_cellnode_exists;
    public static final int pageNotFound = com.calnolix.mobile.KeyInfo.calnolix.R.string.videx_page_not_found;
    public static final int badDataFile = com.calnolix.mobile.KeyInfo.calnolix.R.string.videx_bad_data_file;
    public static final int unhandledServerException = com.calnolix.mobile.KeyInfo.calnolix.R.string.videx_unhandled_server_exception;
    /**
     * okLabel and dismissLabel reuse the app-wide ok and alert_close strings instead of videx_
     * ones.
     */
    public static final int okLabel = com.calnolix.mobile.KeyInfo.calnolix.R.string.ok;
    public static final int dismissLabel = com.calnolix.mobile.KeyInfo.calnolix.R.string.alert_close;
}
