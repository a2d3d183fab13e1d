/*
 * Drawable resource ids for MessageDialog's status icon, one per message kind, taken from the
 * app's R class.
 */
package keyprotocol;

/**
 * MessageDialog icons: INFO, ERROR and SUCCESS.
 */
public final class ImageIds {
    public static final int infoIcon = com.calnolix.mobile.KeyInfo.calnolix.R.drawable.ic_alert;
    public static final int errorIcon = com.calnolix.mobile.KeyInfo.calnolix.R.drawable.ic_error;
    public static final int successIcon = com.calnolix.mobile.KeyInfo.calnolix.R.drawable.ic_ok;
}
