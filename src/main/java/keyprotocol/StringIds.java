/*
 * Constant holder that maps the names used in key-programming code to string resource ids in the
 * app's R class.
 */
package keyprotocol;

/**
 * Titles, permission texts and input prompts of the key-programming screens.
 */
public final class StringIds {
    public static final int mainTitle = com.calnolix.mobile.KeyInfo.calnolix.R.string.videx_main_title;
    public static final int configureKeyTitle = com.calnolix.mobile.KeyInfo.calnolix.R.string.videx_configure_key_title;
    public static final int settingsTitle = com.calnolix.mobile.KeyInfo.calnolix.R.string.videx_settings_title;
    /**
     * The two phone-state texts: the request message and the rationale message.
     */
    public static final int phoneStatePermissionMessage = com.calnolix.mobile.KeyInfo.calnolix.R.string.videx_phone_state_permission_message;
    public static final int phoneStateRationaleMessage = com.calnolix.mobile.KeyInfo.calnolix.R.string.videx_phone_state_rationale_message;
    /**
     * These two reuse the app-wide permissions_ strings, so their wording is shared with the rest
     * of the app.
     */
    public static final int permissionDeniedMessage = com.calnolix.mobile.KeyInfo.calnolix.R.string.permissions_need_message;
    public static final int openSettingsAction = com.calnolix.mobile.KeyInfo.calnolix.R.string.permissions_label;
    /**
     * Prompts for the input screen: the PIN and issue prompts, and the badIssuePrompt and
     * badPinPrompt variants.
     */
    public static final int pinPrompt = com.calnolix.mobile.KeyInfo.calnolix.R.string.videx_pin_prompt;
    public static final int issueKeyPrompt = com.calnolix.mobile.KeyInfo.calnolix.R.string.videx_issue_key_prompt;
    public static final int issueDevicePrompt = com.calnolix.mobile.KeyInfo.calnolix.R.string.videx_issue_device_prompt;
    public static final int badIssuePrompt = com.calnolix.mobile.KeyInfo.calnolix.R.string.videx_bad_issue_prompt;
    public static final int badPinPrompt = com.calnolix.mobile.KeyInfo.calnolix.R.string.videx_bad_pin_prompt;
}
