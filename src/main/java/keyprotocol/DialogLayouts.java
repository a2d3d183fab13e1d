/*
 * Constant holder for the layout resource id that MessageDialog inflates.
 */
package keyprotocol;

/**
 * Layout of MessageDialog (the same layout as CustomAlertDialog's).
 */
public final class DialogLayouts {
    public static final int messageDialog = com.calnolix.mobile.KeyInfo.calnolix.R.layout.custom_dialog;
}
