/*
 * View and menu ids that the key-programming screens look up, gathered so that code names them
 * through one holder.
 */
package keyprotocol;

/**
 * View and menu-item ids of the key-programming screens; MessageDialog shares CustomAlertDialog's ids.
 */
public final class ViewIds {
    /**
     * The ids from toolbar to closeButton belong to the screen layouts in ScreenIds; findViewById
     * returns null if an id is absent from the inflated layout.
     */
    public static final int toolbar = com.calnolix.mobile.KeyInfo.calnolix.R.id.toolbar;
    public static final int connectButton = com.calnolix.mobile.KeyInfo.calnolix.R.id.connect_button;
    public static final int outputText = com.calnolix.mobile.KeyInfo.calnolix.R.id.output_text;
    public static final int promptText = com.calnolix.mobile.KeyInfo.calnolix.R.id.prompt_text;
    public static final int inputField = com.calnolix.mobile.KeyInfo.calnolix.R.id.input_field;
    public static final int submitButton = com.calnolix.mobile.KeyInfo.calnolix.R.id.submit_button;
    public static final int cancelButton = com.calnolix.mobile.KeyInfo.calnolix.R.id.cancel_button;
    public static final int addressField = com.calnolix.mobile.KeyInfo.calnolix.R.id.address_field;
    public static final int accountField = com.calnolix.mobile.KeyInfo.calnolix.R.id.account_field;
    public static final int lsaCheckBox = com.calnolix.mobile.KeyInfo.calnolix.R.id.lsa_check_box;
    public static final int saveButton = com.calnolix.mobile.KeyInfo.calnolix.R.id.save_button;
    public static final int closeButton = com.calnolix.mobile.KeyInfo.calnolix.R.id.close_button;
    /**
     * The dialog ids map to the alert_ views: secondaryButton is the negative button, and divider
     * is the separator between the two buttons.
     */
    public static final int statusIcon = com.calnolix.mobile.KeyInfo.calnolix.R.id.alert_icon;
    public static final int messageText = com.calnolix.mobile.KeyInfo.calnolix.R.id.alert_message;
    public static final int positiveButton = com.calnolix.mobile.KeyInfo.calnolix.R.id.alert_positive_button;
    public static final int secondaryButton = com.calnolix.mobile.KeyInfo.calnolix.R.id.alert_negative_button;
    public static final int divider = com.calnolix.mobile.KeyInfo.calnolix.R.id.button_separator;
    /**
     * A menu item id, unlike the view ids above.
     */
    public static final int settingsItem = com.calnolix.mobile.KeyInfo.calnolix.R.id.videx_settings_item;
}
