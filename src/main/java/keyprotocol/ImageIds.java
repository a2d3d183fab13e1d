package keyprotocol;

/**
 * MessageDialog icons: INFO, ERROR and SUCCESS.
 */
public final class ImageIds {
    public static final int iconSmall = com.calnolix.mobile.KeyInfo.calnolix.R.drawable.ic_alert;
    public static final int iconMedium = com.calnolix.mobile.KeyInfo.calnolix.R.drawable.ic_error;
    public static final int iconLarge = com.calnolix.mobile.KeyInfo.calnolix.R.drawable.ic_ok;
}
